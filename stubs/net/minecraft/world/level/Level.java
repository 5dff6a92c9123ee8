// Stand-in for the host's Level: (to be filled).
package net.minecraft.world.level;

public abstract class Level implements net.minecraft.world.level.BlockGetter {
}
