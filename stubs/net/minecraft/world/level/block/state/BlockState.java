// Stand-in for the host's BlockState: (to be filled).
package net.minecraft.world.level.block.state;

public class BlockState {
}
