// Stand-in for the host's Frustum: (to be filled).
package net.minecraft.client.renderer.culling;

public class Frustum {
}
