// Stand-in for the host's ForgeSpawnEggItem: (to be filled).
package net.minecraftforge.common;

public class ForgeSpawnEggItem extends net.minecraft.world.item.Item {
}
