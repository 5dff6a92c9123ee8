// Stand-in for the host's EntityHitResult: (to be filled).
package net.minecraft.world.phys;

public class EntityHitResult extends net.minecraft.world.phys.HitResult {
}
