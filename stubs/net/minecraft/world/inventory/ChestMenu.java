// Stand-in for the host's ChestMenu: a 9-wide chest menu over a container of rows x 9 slots.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public class ChestMenu extends AbstractContainerMenu {
    private final Container container;
    private final int rows;

    public ChestMenu(int containerId, Inventory playerInventory, Container container, int rows) {
        super(containerId);
        if (container.m_6643_() < rows * 9)
            throw new IllegalArgumentException("Container size " + container.m_6643_() + " is smaller than expected " + rows * 9);
        // Never calls the container's startOpen, which Minecraft does here.
        this.container = container;
        this.rows = rows;
    }

    /** threeRows: the 27-slot chest layout. */
    public static ChestMenu m_39237_(int containerId, Inventory playerInventory, Container container) {
        return new ChestMenu(containerId, playerInventory, container, 3);
    }

    public Container getContainer() { return container; }
    public int getRowCount() { return rows; }
}
