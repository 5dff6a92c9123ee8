// Stand-in for the host's DynamicTexture: (to be filled).
package net.minecraft.client.renderer.texture;

public class DynamicTexture {
}
