// Stand-in for the host's ItemStack: (to be filled).
package net.minecraft.world.item;

public class ItemStack {
}
