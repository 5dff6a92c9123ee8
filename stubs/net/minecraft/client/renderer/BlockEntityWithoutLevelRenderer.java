// Stand-in for the host's BlockEntityWithoutLevelRenderer: (to be filled).
package net.minecraft.client.renderer;

public class BlockEntityWithoutLevelRenderer {
}
