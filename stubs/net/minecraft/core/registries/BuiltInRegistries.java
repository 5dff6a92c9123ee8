// Stand-in for the host's BuiltInRegistries: vanilla registry views over the same maps as ForgeRegistries.
package net.minecraft.core.registries;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistry;

public class BuiltInRegistries {
    // ITEM
    public static final ForgeRegistry<Item> f_257033_ = (ForgeRegistry<Item>) ForgeRegistries.ITEMS;
    // Host-side name: Forge has no ForgeRegistries entry for tabs; the mod reaches it as Registries.f_279569_.
    public static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TAB = new ForgeRegistry<>("creative_mode_tab");
}
