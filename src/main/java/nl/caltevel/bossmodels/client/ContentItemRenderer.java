/*
 * Draws content items from the bbmodel registered under the item's path. It measures the model's
 * bounding box in pixels, scales large models down to fit a target size, applies a fixed rotation
 * for each display context, and centres the model on a chosen anchor point. draw renders a node
 * and its children around their pivots and is also used by ContentArmorModel for worn pieces.
 */
package nl.caltevel.bossmodels.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import nl.caltevel.bossmodels.client.bbmodel.BbModel;
import nl.caltevel.bossmodels.client.bbmodel.BbModelRegistry;
import nl.caltevel.bossmodels.client.bbmodel.BbModelRenderer;

/** Renders content items from the bbmodel registered under their item id. */
public final class ContentItemRenderer extends BlockEntityWithoutLevelRenderer {
    public ContentItemRenderer() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        // Items with no registry key or no bbmodel are drawn as nothing.
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (key == null) return;
        String id = key.m_135815_();
        BbModel model = BbModelRegistry.get(id);
        if (model == null) return;
        // Starts inverted so the first cube sets each bound: indices 0 to 2 hold minimum x, y, z
        // and 3 to 5 hold maximum x, y, z.
        float[] bounds = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (BbModel.Node root : model.roots()) bounds(root, bounds);
        float extent = Math.max(bounds[3] - bounds[0], Math.max(bounds[4] - bounds[1], bounds[5] - bounds[2]));
        // With no cubes the bounds stay at their starting values and max minus min overflows to
        // negative infinity, so such a model is skipped here.
        if (!Float.isFinite(extent) || extent <= 0.0f) return;
        float target = context == ItemDisplayContext.GUI ? 12.5f : 14.0f;
        // Models are only shrunk, never enlarged: a 25-pixel extent in the GUI gives 12.5/25 =
        // 0.5, while a 10-pixel extent stays at 1.0.
        float scale = Math.min(1.0f, target / extent);
        boolean held = context == ItemDisplayContext.FIRST_PERSON_LEFT_HAND
                || context == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND
                || context == ItemDisplayContext.THIRD_PERSON_LEFT_HAND
                || context == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;
        boolean left = context == ItemDisplayContext.FIRST_PERSON_LEFT_HAND || context == ItemDisplayContext.THIRD_PERSON_LEFT_HAND;
        pose.m_85836_();
        // Moves the origin to the centre of the item's unit cube, so the rotations below turn the
        // model about its middle.
        pose.m_85837_(0.5, 0.5, 0.5);
        switch (context) {
            case GUI -> {
                pose.m_252781_(Axis.f_252529_.m_252977_(24.0f));
                pose.m_252781_(Axis.f_252436_.m_252977_(-38.0f));
            }
            case GROUND -> {
                pose.m_252781_(Axis.f_252529_.m_252977_(80.0f));
                pose.m_252781_(Axis.f_252403_.m_252977_(8.0f));
                // On the ground the already fitted size is cut further: a scale of 0.5 becomes
                // 0.36.
                scale *= 0.72f;
            }
            case FIXED -> pose.m_252781_(Axis.f_252436_.m_252977_(-24.0f));
            case FIRST_PERSON_LEFT_HAND, THIRD_PERSON_LEFT_HAND -> pose.m_252781_(Axis.f_252436_.m_252977_(18.0f));
            case FIRST_PERSON_RIGHT_HAND, THIRD_PERSON_RIGHT_HAND -> pose.m_252781_(Axis.f_252436_.m_252977_(-18.0f));
            default -> {}
        }
        pose.m_85841_(scale, scale, scale);
        // The default anchor is the bounding-box centre, which the final translate moves onto the
        // origin.
        float anchorX = (bounds[0] + bounds[3]) * 0.5f;
        float anchorY = (bounds[1] + bounds[4]) * 0.5f;
        float anchorZ = (bounds[2] + bounds[5]) * 0.5f;
        // Listed tools held in a hand use an anchor near the handle instead of the centre, given
        // in pixels above the lowest cube, with a tilt mirrored between hands.
        if (held) {
            switch (id) {
                case "pumpkin_carver" -> {
                    anchorY = bounds[1] + 3.4f;
                    pose.m_252781_(Axis.f_252403_.m_252977_(left ? 10.0f : -10.0f));
                }
                case "bone_club" -> {
                    anchorY = bounds[1] + 3.8f;
                    pose.m_252781_(Axis.f_252403_.m_252977_(left ? 8.0f : -8.0f));
                }
                case "scythe" -> {
                    anchorY = bounds[1] + 4.0f;
                    pose.m_252781_(Axis.f_252403_.m_252977_(left ? 12.0f : -12.0f));
                }
                case "event_chainsaw" -> {
                    anchorX = bounds[0] + 2.2f;
                    anchorY = bounds[1] + 5.0f;
                    anchorZ = (bounds[2] + bounds[5]) * 0.5f;
                    pose.m_252781_(Axis.f_252403_.m_252977_(left ? 5.0f : -5.0f));
                }
                default -> {}
            }
        }
        // Applied after the scale, so the anchor given in model pixels lands on the cube's centre
        // at any scale.
        pose.m_252880_(-anchorX / 16.0f, -anchorY / 16.0f, -anchorZ / 16.0f);
        VertexConsumer out = buffers.m_6299_(RenderType.m_110458_(model.texture()));
        for (BbModel.Node root : model.roots()) {
            draw(model, root, pose, out, light);
        }
        pose.m_85849_();
    }

    /**
     * Grows the box in place with every cube of this node and its descendants, using raw cube
     * corners without node rotations.
     */
    private static void bounds(BbModel.Node node, float[] box) {
        for (BbModel.Cube c : node.cubes()) {
            box[0] = Math.min(box[0], c.from().x()); box[1] = Math.min(box[1], c.from().y()); box[2] = Math.min(box[2], c.from().z());
            box[3] = Math.max(box[3], c.to().x()); box[4] = Math.max(box[4], c.to().y()); box[5] = Math.max(box[5], c.to().z());
        }
        for (BbModel.Node child : node.children()) bounds(child, box);
    }

    /**
     * Rotation happens about the node's origin: move to the pivot, rotate Z then Y then X in
     * degrees, and move back. Children are drawn inside the same saved pose, so they inherit the
     * parent's rotation, while the restore keeps siblings independent.
     */
    static void draw(BbModel model, BbModel.Node node, PoseStack pose, VertexConsumer out, int light) {
        pose.m_85836_();
        BbModel.Vec3 p = node.origin();
        pose.m_252880_(p.x() / 16.0f, p.y() / 16.0f, p.z() / 16.0f);
        pose.m_252781_(Axis.f_252403_.m_252977_(node.rotation().z()));
        pose.m_252781_(Axis.f_252436_.m_252977_(node.rotation().y()));
        pose.m_252781_(Axis.f_252529_.m_252977_(node.rotation().x()));
        pose.m_252880_(-p.x() / 16.0f, -p.y() / 16.0f, -p.z() / 16.0f);
        for (BbModel.Cube cube : node.cubes()) BbModelRenderer.renderCube(model, cube, pose, out, light);
        for (BbModel.Node child : node.children()) draw(model, child, pose, out, light);
        pose.m_85849_();
    }
}
