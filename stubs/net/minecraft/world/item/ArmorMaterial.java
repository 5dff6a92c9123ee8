// Stand-in for the host's ArmorMaterial: (to be filled).
package net.minecraft.world.item;

public interface ArmorMaterial {
}
