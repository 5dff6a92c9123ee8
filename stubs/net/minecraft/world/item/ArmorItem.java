// Stand-in for the host's ArmorItem: a wearable piece for one armor slot, giving its material's armor values in that slot.
package net.minecraft.world.item;

import java.util.UUID;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ArmorItem extends Item {
    private final ArmorMaterial material;
    private final Type type;

    public ArmorItem(ArmorMaterial material, Type type, Item.Properties properties) {
        // No dispenser behaviour is registered; Minecraft's constructor lets a dispenser equip the
        // piece.
        super(properties.defaultDurability(material.getDurabilityForType(type)));
        this.material = material;
        this.type = type;
    }

    public EquipmentSlot getEquipmentSlot() { return type.getSlot(); }
    public int getDefense() { return material.getDefenseForType(type); }
    public float getToughness() { return material.getToughness(); }

    public EquipmentSlot m_40402_() { return getEquipmentSlot(); }

    /** Using the piece puts it on, and whatever was worn in its slot comes back to the hand. */
    @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand), worn = player.m_6844_(m_40402_());
        if (ItemStack.isSameItemSameTags(held, worn) && held.m_41613_() == worn.m_41613_()) return InteractionResultHolder.m_19100_(held);
        player.m_8061_(m_40402_(), held.m_41777_());
        return InteractionResultHolder.m_19092_(worn.m_41777_(), level.f_46443_);
    }

    /** Armor, toughness and knockback resistance in this piece's own slot; nothing in other slots. */
    @Override public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        if (slot != type.getSlot()) return super.m_7167_(slot);
        // Name-derived ids, not Minecraft's own fixed per-slot UUIDs, so modifiers from real armor
        // do not replace these.
        UUID id = type.modifierId();
        ImmutableMultimap.Builder<Attribute, AttributeModifier> b = ImmutableMultimap.builder();
        b.put(Attributes.f_22284_, new AttributeModifier(id, "Armor modifier", getDefense(), AttributeModifier.Operation.ADDITION));
        b.put(Attributes.f_22285_, new AttributeModifier(id, "Armor toughness", getToughness(), AttributeModifier.Operation.ADDITION));
        if (material.getKnockbackResistance() > 0)
            b.put(Attributes.f_22278_, new AttributeModifier(id, "Armor knockback resistance", material.getKnockbackResistance(), AttributeModifier.Operation.ADDITION));
        return b.build();
    }

    public enum Type {
        HELMET(EquipmentSlot.HEAD, "helmet"),
        CHESTPLATE(EquipmentSlot.CHEST, "chestplate"),
        LEGGINGS(EquipmentSlot.LEGS, "leggings"),
        BOOTS(EquipmentSlot.FEET, "boots");

        private final EquipmentSlot slot;
        private final String name;

        Type(EquipmentSlot slot, String name) { this.slot = slot; this.name = name; }

        public EquipmentSlot getSlot() { return slot; }

        // One fixed modifier id per slot, so armor modifiers replace each other rather than stack.
        UUID modifierId() { return UUID.nameUUIDFromBytes(("armor_modifier_" + name).getBytes()); }
    }
}
