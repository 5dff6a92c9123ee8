// Stand-in for the host's AbstractContainerMenu: (to be filled).
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
}
