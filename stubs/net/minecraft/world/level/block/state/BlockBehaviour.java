// Stand-in for the host's BlockBehaviour: (to be filled).
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
}
