// Stand-in for the host's ChestMenu: a 9-wide chest menu over a container of rows x 9 slots.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class ChestMenu extends AbstractContainerMenu {
    private final Container container;
    private final Inventory playerInventory;
    private final int rows;

    public ChestMenu(int containerId, Inventory playerInventory, Container container, int rows) {
        super(containerId);
        if (container.m_6643_() < rows * 9)
            throw new IllegalArgumentException("Container size " + container.m_6643_() + " is smaller than expected " + rows * 9);
        this.container = container;
        this.playerInventory = playerInventory;
        this.rows = rows;
    }

    /** threeRows: the 27-slot chest layout. */
    public static ChestMenu m_39237_(int containerId, Inventory playerInventory, Container container) {
        return new ChestMenu(containerId, playerInventory, container, 3);
    }

    public Container getContainer() { return container; }
    public Inventory getPlayerInventory() { return playerInventory; }
    public int getRowCount() { return rows; }

    @Override
    public boolean m_6875_(Player player) {
        return container.m_6542_(player);
    }
}
