// Stand-in for the host's RenderShape: (to be filled).
package net.minecraft.world.level.block;

public enum RenderShape {
}
