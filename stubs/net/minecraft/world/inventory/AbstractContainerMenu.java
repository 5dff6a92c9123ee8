// Stand-in for the host's AbstractContainerMenu: an open menu with its id (slots and clicks are not modelled).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;

public abstract class AbstractContainerMenu {
    /** containerId. */
    public final int f_38840_;

    protected AbstractContainerMenu(int containerId) {
        this.f_38840_ = containerId;
    }

    /** stillValid: whether the player may keep the menu open. */
    public abstract boolean m_6875_(Player player);

    /** removed: the player closed the menu. */
    public void m_6877_(Player player) {}
}
