// Stand-in for the host's OverlayTexture: (to be filled).
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
}
