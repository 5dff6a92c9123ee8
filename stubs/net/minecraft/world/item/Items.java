// Stand-in for the host's Items: the vanilla items the mod names, registered in ForgeRegistries.ITEMS.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item f_42590_ = register("glass_bottle", new Item(new Item.Properties()));
    public static final Item f_42518_ = register("snowball", new Item(new Item.Properties().m_41487_(16)));
    // Known to the mod only by obfuscated field name (projectile looks, a pumpkin mob's cap), so the id repeats it.
    public static final Item f_42047_ = register("f_42047_", new Item(new Item.Properties()));
    public static final Item f_42484_ = register("f_42484_", new Item(new Item.Properties()));
    public static final Item f_42584_ = register("f_42584_", new Item(new Item.Properties()));

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
