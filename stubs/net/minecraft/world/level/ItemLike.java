// Stand-in for the host's ItemLike: (to be filled).
package net.minecraft.world.level;

public interface ItemLike {
}
