// Stand-in for the host's ThrowableItemProjectile: (to be filled).
package net.minecraft.world.entity.projectile;

public abstract class ThrowableItemProjectile extends net.minecraft.world.entity.Entity {
}
