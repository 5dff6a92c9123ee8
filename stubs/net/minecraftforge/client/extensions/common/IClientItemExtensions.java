// Stand-in for the host's IClientItemExtensions: an item's client-side rendering hooks.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {
    // Null means the item has no custom renderer.
    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        // Null here, whereas Forge's default returns the vanilla item block-entity renderer.
        return null;
    }

    // The model used to draw the item as worn armour; by default the vanilla one.
    default Model getGenericArmorModel(LivingEntity livingEntity, ItemStack itemStack, EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
        return original;
    }
}
