/*
 * Draws decoration blocks from their model data. Each frame it skips blocks that
 * DecorationVisibility rejects and looks up the model registered under the block's registry path.
 * It turns the model to the block's facing around the block centre and hands the mesh to
 * DecorationGpuCache, falling back to the regular buffer when the cache returns false. The static
 * draw walks a node tree, rotating each node about its pivot and giving some cubes a fixed light.
 * The last three overrides return true, the same visibility test, and 192, which matches the
 * radius DecorationVisibility uses.
 */
package nl.caltevel.bossmodels.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import nl.caltevel.bossmodels.client.bbmodel.BbModel;
import nl.caltevel.bossmodels.client.bbmodel.BbModelRegistry;
import nl.caltevel.bossmodels.client.bbmodel.BbModelRenderer;
import nl.caltevel.bossmodels.content.DecorationBlockEntity;
import nl.caltevel.bossmodels.content.FacingPropBlock;

public final class DecorationBlockEntityRenderer implements BlockEntityRenderer<DecorationBlockEntity> {
    public DecorationBlockEntityRenderer(BlockEntityRendererProvider.Context context) {}

    @Override
    public void m_6922_(DecorationBlockEntity entity, float partialTick, PoseStack pose,
                       MultiBufferSource buffers, int light, int overlay) {
        // The same distance and frustum test as the override below runs here against the current
        // camera position, so hidden blocks cost no model lookup.
        if (!DecorationVisibility.visible(entity.getRenderBoundingBox(), Minecraft.m_91087_().f_91063_.m_109153_().m_90583_())) return;
        // Models are looked up by the path part of the block's registry name; a block with no key
        // or no registered model draws nothing.
        var key = ForgeRegistries.BLOCKS.getKey(entity.m_58900_().m_60734_());
        if (key == null) return;
        BbModel model = BbModelRegistry.get(key.m_135815_());
        if (model == null) return;
        Direction facing = entity.m_58900_().m_61143_(FacingPropBlock.FACING);
        pose.m_85836_();
        pose.m_85837_(0.5, 0.0, 0.5);
        // The model turns about the vertical axis by 180 degrees minus the facing's horizontal
        // angle, around the block centre set by the offset above.
        pose.m_252781_(Axis.f_252436_.m_252977_(180.0F - facing.m_122435_()));
        var mesh = StaticModelMesh.get(model);
        // Fall back to the regular buffer when the GPU cache cannot draw this model
        if (!DecorationGpuCache.draw(model, mesh, pose, light))
            mesh.draw(pose, buffers.m_6299_(RenderType.m_110458_(model.texture())), light);
        // This pop matches the push before the offset and wraps both draw paths, so the caller's
        // pose is left as it was.
        pose.m_85849_();
    }

    /**
     * Recursive: each node's push and pop wrap its children, so a child inherits its parent's
     * rotation and the pose is restored on return.
     */
    public static void draw(BbModel model, BbModel.Node node, PoseStack pose,
                            VertexConsumer out, int light) {
        pose.m_85836_();
        BbModel.Vec3 pivot = node.origin();
        // Pivots are stored in sixteenths of a block, so x = 8 becomes 0.5. Moving to the pivot,
        // rotating z then y then x, and moving back turns the node about its pivot rather than the
        // model origin.
        pose.m_252880_(pivot.x() / 16.0F, pivot.y() / 16.0F, pivot.z() / 16.0F);
        pose.m_252781_(Axis.f_252403_.m_252977_(node.rotation().z()));
        pose.m_252781_(Axis.f_252436_.m_252977_(node.rotation().y()));
        pose.m_252781_(Axis.f_252529_.m_252977_(node.rotation().x()));
        pose.m_252880_(-pivot.x() / 16.0F, -pivot.y() / 16.0F, -pivot.z() / 16.0F);
        for (BbModel.Cube cube : node.cubes()) {
            // Only the first face in the map's iteration order decides the tile; a cube with no
            // faces gets tile -1, which is never in the list.
            var face = cube.faces().values().stream().findFirst().orElse(null);
            // Index of the 16x16 texture tile used by the cube's first face
            int tile = face == null ? -1 : (int) face.v1() / 16 * 8 + (int) face.u1() / 16;
            // The tile formula assumes 8 tiles of 16 pixels per row, which only holds for a
            // 128-pixel-wide texture, hence the width check. Example: v1 = 16 and u1 = 96 give 1 *
            // 8 + 6 = 14, a listed tile, so the cube is drawn with 0xF000F0 instead of the world
            // light.
            boolean glow = model.textureWidth() == 128
                    && (tile == 14 || tile == 15 || tile == 22 || tile == 24 || tile == 48 || tile == 49);
            BbModelRenderer.renderCube(model, cube, pose, out, glow ? 0xF000F0 : light);
        }
        for (BbModel.Node child : node.children()) draw(model, child, pose, out, light);
        pose.m_85849_();
    }

    @Override
    public boolean m_5932_(DecorationBlockEntity entity) { return true; }

    @Override
    public boolean m_142756_(DecorationBlockEntity entity, Vec3 cameraPosition) {
        return DecorationVisibility.visible(entity.getRenderBoundingBox(), cameraPosition);
    }

    public int m_142163_() { return 192; }
}
