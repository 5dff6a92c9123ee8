/*
 * Defines a leather-material armor piece whose look and stats depend on a content id. Its texture
 * comes from the BbModel registered under that id, and its protection and toughness come from
 * ContentConfig for that id. The client extension receives a supplier of the same id.
 */
package nl.caltevel.bossmodels.content;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import nl.caltevel.bossmodels.client.ContentClientExtensions;
import nl.caltevel.bossmodels.client.bbmodel.BbModel;
import nl.caltevel.bossmodels.client.bbmodel.BbModelRegistry;

public final class ConfigurableArmorItem extends ArmorItem {
    /**
     * Every instance shares this material; per-item protection and toughness come from
     * configuration instead.
     */
    private static final ArmorMaterial MATERIAL = ArmorMaterials.LEATHER;
    private final String id;
    public ConfigurableArmorItem(String id, Type type) { super(MATERIAL, type, new Item.Properties().m_41487_(1)); this.id=id; }
    @Override public void initializeClient(Consumer<IClientItemExtensions> consumer) { consumer.accept(new ContentClientExtensions(() -> id)); }
    /**
     * When no BbModel is registered under id, a fixed palette texture is used; otherwise the
     * model's texture location is returned as a string.
     */
    @Override public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) { BbModel m = BbModelRegistry.get(id); return m == null ? "caltevel_bossmodels:textures/item/halloween_palette.png" : m.texture().toString(); }
    @Override public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        // Slots other than the one m_40402_ reports keep the default modifiers, and ContentConfig
        // is queried on every call.
        if (slot != m_40402_()) return super.m_7167_(slot); ContentConfig.ItemSettings s=ContentConfig.item(id);
        ImmutableMultimap.Builder<Attribute, AttributeModifier> b=ImmutableMultimap.builder();
        // The UUID is derived from the id plus a suffix, e.g. id "x" seeds "xarmor", so it stays
        // stable across calls and differs from the toughness UUID and from other ids.
        b.put(Attributes.f_22284_, new AttributeModifier(UUID.nameUUIDFromBytes((id + "armor").getBytes()), "GZ configurable armor", s.protection, AttributeModifier.Operation.ADDITION));
        // A toughness of exactly zero adds no toughness modifier.
        if (s.toughness!=0.0) b.put(Attributes.f_22285_, new AttributeModifier(UUID.nameUUIDFromBytes((id + "toughness").getBytes()), "GZ configurable toughness", s.toughness, AttributeModifier.Operation.ADDITION));
        return b.build();
    }
}
