// Stand-in for the host's VertexConsumer: (to be filled).
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
