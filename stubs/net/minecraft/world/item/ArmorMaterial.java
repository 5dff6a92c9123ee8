// Stand-in for the host's ArmorMaterial: the protection values and durability an armor piece takes from its material.
package net.minecraft.world.item;

/**
 * Minecraft's interface also declares name, enchantability, equip sound and repair ingredient.
 */
public interface ArmorMaterial {
    int getDurabilityForType(ArmorItem.Type type);
    int getDefenseForType(ArmorItem.Type type);
    float getToughness();
    float getKnockbackResistance();
}
