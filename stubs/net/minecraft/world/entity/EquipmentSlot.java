// Stand-in for the host's EquipmentSlot: (to be filled).
package net.minecraft.world.entity;

public enum EquipmentSlot {
}
