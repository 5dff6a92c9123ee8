// Stand-in for the host's ArmorMaterials: (to be filled).
package net.minecraft.world.item;

public enum ArmorMaterials implements net.minecraft.world.item.ArmorMaterial {
}
