// Stand-in for the host's AbstractContainerMenu: an open menu (slots and clicks are not modelled).
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
    /**
     * The id is dropped; Minecraft keeps it as containerId.
     */
    protected AbstractContainerMenu(int containerId) {}
}
