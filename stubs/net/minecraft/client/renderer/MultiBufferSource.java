// Stand-in for the host's MultiBufferSource: (to be filled).
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
