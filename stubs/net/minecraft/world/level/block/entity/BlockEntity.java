// Stand-in for the host's BlockEntity: (to be filled).
package net.minecraft.world.level.block.entity;

public abstract class BlockEntity {
}
