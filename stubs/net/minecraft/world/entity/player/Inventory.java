// Stand-in for the host's Inventory: (to be filled).
package net.minecraft.world.entity.player;

public class Inventory {
}
