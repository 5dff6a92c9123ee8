/*
 * Draws an item's bbmodel as worn armour by pinning each top-level node to the matching body part
 * of the vanilla humanoid model. Root nodes named head, body, left_arm, right_arm, left_leg or
 * right_leg follow that part's current pose, and any other root is not drawn. Per-item offsets
 * then fit specific pieces, and ContentItemRenderer.draw renders the node and its children.
 */
package nl.caltevel.bossmodels.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;

import nl.caltevel.bossmodels.client.bbmodel.BbModel;

/** Renders armour from the same item-space bbmodel as the inventory item. */
public final class ContentArmorModel extends Model {
    private final BbModel asset;
    private final HumanoidModel<?> original;

    public ContentArmorModel(BbModel asset, HumanoidModel<?> original) {
        // Passes the render type the superclass stores for the texture, though the geometry here
        // is drawn into whatever buffer the caller supplies.
        super(RenderType::m_110458_);
        this.asset = asset;
        this.original = original;
    }

    @Override
    public void m_7695_(PoseStack pose, VertexConsumer out, int light, int overlay, float red, float green, float blue, float alpha) {
        // Unlisted root names fall to null and are skipped, so they never render.
        for (BbModel.Node node : asset.roots()) {
            ModelPart part = switch (node.name()) {
                case "head" -> original.f_102808_;
                case "body" -> original.f_102810_;
                case "left_arm" -> original.f_102812_;
                case "right_arm" -> original.f_102811_;
                case "left_leg" -> original.f_102814_;
                case "right_leg" -> original.f_102813_;
                default -> null;
            };
            // Hidden body parts also hide their armour node.
            if (part == null || !part.f_104207_) {
                continue;
            }
            // Each node's transforms are saved and restored, so one part's pose does not leak into
            // the next.
            pose.m_85836_();
            // Moves the pose into the vanilla part's frame, so the node follows head turns, arm
            // swings and leg motion.
            part.m_104299_(pose);
            applyPlacement(asset.id(), node.name(), pose);
            BbModel.Vec3 pivot = node.origin();
            // Flips Y and then shifts by minus the pivot in pixels over 16 (one block is 16
            // pixels): a pivot y of 24 becomes a 1.5 block shift in the flipped frame, putting the
            // node's pivot at the part's origin.
            pose.m_85841_(1.0f, -1.0f, 1.0f);
            pose.m_252880_(-pivot.x() / 16.0f, -pivot.y() / 16.0f, -pivot.z() / 16.0f);
            ContentItemRenderer.draw(asset, node, pose, out, light);
            pose.m_85849_();
        }
    }

    /**
     * Offsets are in blocks and are applied before the Y flip, in the part's own axes. Items not
     * listed get no extra offset.
     */
    private static void applyPlacement(String id, String part, PoseStack pose) {
        if ("head".equals(part)) {
            switch (id) {
                case "witch_hat" -> pose.m_252880_(0.0f, -1.01f, 0.0f);
                case "scarecrow_hat" -> pose.m_252880_(0.0f, -0.97f, 0.0f);
                case "ghost_hood" -> pose.m_252880_(0.0f, -0.54f, 0.0f);
                case "skeleton_helmet" -> pose.m_252880_(0.0f, -0.85f, 0.0f);
                case "pumpkin_mask" -> pose.m_252880_(0.0f, -0.51f, 0.0f);
                case "devil_horns" -> pose.m_252880_(0.0f, -0.92f, 0.0f);
                case "corrupted_halo" -> pose.m_252880_(0.0f, -0.68f, 0.0f);
                default -> {}
            }
        }
        if ("body".equals(part)) {
            if ("shoulder_raven".equals(id)) pose.m_252880_(0.31f, -0.78f, 0.12f);
            if ("spider_shoulder_pet".equals(id)) pose.m_252880_(0.34f, -0.84f, 0.10f);
            if ("lantern_backpack".equals(id) || "halloween_backpack".equals(id)) pose.m_252880_(0.0f, -0.34f, 0.34f);
        }
        // Both legs get the same offset, so either boot lines up.
        if (("left_leg".equals(part) || "right_leg".equals(part)) && "pumpkin_boots".equals(id)) {
            pose.m_252880_(0.0f, 0.5f, 0.0f);
        }
    }
}
