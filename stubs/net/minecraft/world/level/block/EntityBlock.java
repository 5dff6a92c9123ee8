// Stand-in for the host's EntityBlock: (to be filled).
package net.minecraft.world.level.block;

public interface EntityBlock {
}
