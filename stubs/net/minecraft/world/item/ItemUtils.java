// Stand-in for the host's ItemUtils: (to be filled).
package net.minecraft.world.item;

public class ItemUtils {
}
