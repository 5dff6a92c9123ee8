// Stand-in for the host's BlockHitResult: (to be filled).
package net.minecraft.world.phys;

public class BlockHitResult extends net.minecraft.world.phys.HitResult {
}
