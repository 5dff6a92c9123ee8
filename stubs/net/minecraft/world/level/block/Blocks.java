// Stand-in for the host's Blocks: (to be filled).
package net.minecraft.world.level.block;

public class Blocks {
}
