// Stand-in for the host's EntityType: (to be filled).
package net.minecraft.world.entity;

public class EntityType<T extends net.minecraft.world.entity.Entity> {
}
