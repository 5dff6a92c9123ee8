// Stand-in for the host's ProjectileUtil: (to be filled).
package net.minecraft.world.entity.projectile;

public class ProjectileUtil {
}
