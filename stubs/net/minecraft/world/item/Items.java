// Stand-in for the host's Items: (to be filled).
package net.minecraft.world.item;

public class Items {
}
