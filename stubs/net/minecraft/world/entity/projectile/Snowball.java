// Stand-in for the host's Snowball: (to be filled).
package net.minecraft.world.entity.projectile;

public class Snowball extends net.minecraft.world.entity.projectile.ThrowableItemProjectile {
}
