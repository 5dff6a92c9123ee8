// Stand-in for the host's BlockRenderDispatcher: draws a single block as a unit cube into its render layer.
package net.minecraft.client.renderer.block;

import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    // One 16-pixel cube: block models are not loaded, so every block draws as a full cube.
    private final ModelPart cube = new ModelPart(List.of(new ModelPart.Cube(0, 0, 0, 16, 16, 16, 0.0f, 0, 0, 16, 16)), Map.of());

    public void m_110912_(BlockState state, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        if (state.m_60795_()) return;
        cube.m_104301_(pose, buffers.m_6299_(ItemBlockRenderTypes.getChunkRenderType(state)), light, overlay);
    }
}
