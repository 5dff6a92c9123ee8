// Stand-in for the host's BlockItem: (to be filled).
package net.minecraft.world.item;

public class BlockItem extends net.minecraft.world.item.Item {
}
