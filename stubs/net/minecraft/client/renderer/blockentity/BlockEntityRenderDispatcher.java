// Stand-in for the host's BlockEntityRenderDispatcher: only passed to item renderers; holds nothing.
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRenderDispatcher {
}
