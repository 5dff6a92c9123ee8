// Stand-in for the host's ItemEntity: (to be filled).
package net.minecraft.world.entity.item;

public class ItemEntity extends net.minecraft.world.entity.Entity {
}
