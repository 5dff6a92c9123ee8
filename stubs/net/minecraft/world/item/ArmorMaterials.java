// Stand-in for the host's ArmorMaterials: the vanilla materials the mod uses (leather).
package net.minecraft.world.item;

import java.util.Map;

public enum ArmorMaterials implements ArmorMaterial {
    /**
     * Only leather is defined here, unlike Minecraft's enum, which also has iron, diamond and
     * more, plus enchantability and a repair ingredient.
     */
    LEATHER(5, Map.of(ArmorItem.Type.HELMET, 1, ArmorItem.Type.CHESTPLATE, 3, ArmorItem.Type.LEGGINGS, 2, ArmorItem.Type.BOOTS, 1), 0f, 0f);

    // Durability per piece is this base times the material's multiplier.
    private static final Map<ArmorItem.Type, Integer> BASE_DURABILITY =
            Map.of(ArmorItem.Type.HELMET, 11, ArmorItem.Type.CHESTPLATE, 16, ArmorItem.Type.LEGGINGS, 15, ArmorItem.Type.BOOTS, 13);

    private final int durabilityMultiplier;
    private final Map<ArmorItem.Type, Integer> defense;
    private final float toughness, knockbackResistance;

    ArmorMaterials(int durabilityMultiplier, Map<ArmorItem.Type, Integer> defense, float toughness, float knockbackResistance) {
        this.durabilityMultiplier = durabilityMultiplier; this.defense = defense;
        this.toughness = toughness; this.knockbackResistance = knockbackResistance;
    }

    @Override public int getDurabilityForType(ArmorItem.Type type) { return BASE_DURABILITY.get(type) * durabilityMultiplier; }
    @Override public int getDefenseForType(ArmorItem.Type type) { return defense.get(type); }
    @Override public float getToughness() { return toughness; }
    @Override public float getKnockbackResistance() { return knockbackResistance; }
}
