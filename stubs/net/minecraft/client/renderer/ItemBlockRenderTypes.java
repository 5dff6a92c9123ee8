// Stand-in for the host's ItemBlockRenderTypes: (to be filled).
package net.minecraft.client.renderer;

public class ItemBlockRenderTypes {
}
