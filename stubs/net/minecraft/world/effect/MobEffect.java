// Stand-in for the host's MobEffect: a kind of status effect.
package net.minecraft.world.effect;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffect {
    /**
     * Category and color are dropped, unlike the game's MobEffect.
     */
    public MobEffect(MobEffectCategory category, int color) {}

    // Items that cure this effect when used; milk by default, if the host has it registered.
    public List<ItemStack> getCurativeItems() {
        List<ItemStack> items = new ArrayList<>();
        Item milk = ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", "milk_bucket"));
        if (milk != null) items.add(new ItemStack(milk));
        return items;
    }

    @Override
    public String toString() {
        ResourceLocation key = ForgeRegistries.MOB_EFFECTS.getKey(this);
        return key != null ? key.toString() : getClass().getSimpleName();
    }
}
