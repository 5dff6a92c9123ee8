// Stand-in for the host's BlockGetter: (to be filled).
package net.minecraft.world.level;

public interface BlockGetter {
}
