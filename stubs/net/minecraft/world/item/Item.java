// Stand-in for the host's Item: (to be filled).
package net.minecraft.world.item;

public class Item implements net.minecraft.world.level.ItemLike {
}
