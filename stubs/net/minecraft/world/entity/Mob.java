// Stand-in for the host's Mob: (to be filled).
package net.minecraft.world.entity;

public abstract class Mob extends net.minecraft.world.entity.LivingEntity {
}
