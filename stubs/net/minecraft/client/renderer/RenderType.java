// Stand-in for the host's RenderType: (to be filled).
package net.minecraft.client.renderer;

public class RenderType {
}
