// Stand-in for the host's ChestMenu: (to be filled).
package net.minecraft.world.inventory;

public class ChestMenu extends net.minecraft.world.inventory.AbstractContainerMenu {
}
