// Stand-in for the host's LivingEntity: (to be filled).
package net.minecraft.world.entity;

public abstract class LivingEntity extends net.minecraft.world.entity.Entity {
}
