// Stand-in for the host's HitResult: (to be filled).
package net.minecraft.world.phys;

public abstract class HitResult {
}
