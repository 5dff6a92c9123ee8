// Stand-in for the host's PoseStack: (to be filled).
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
