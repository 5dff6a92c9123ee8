// Stand-in for the host's BlockPos: (to be filled).
package net.minecraft.core;

public class BlockPos {
}
