// Stand-in for the host's Stats: the statistic types the mod awards.
package net.minecraft.stats;

import net.minecraft.world.item.Item;

public class Stats {
    public static final StatType<Item> ITEM_USED = new StatType<>("minecraft:used");
    public static final StatType<Item> f_12982_ = ITEM_USED;
}
