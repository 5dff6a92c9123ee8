// Stand-in for the host's Container: a fixed number of item slots.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container {
    /** getContainerSize. */
    int m_6643_();

    /** isEmpty. */
    boolean m_7983_();

    /** getItem. */
    ItemStack m_8020_(int slot);

    /** removeItem: takes up to amount from the slot. */
    ItemStack m_7407_(int slot, int amount);

    /** removeItemNoUpdate: takes the whole slot. */
    ItemStack m_8016_(int slot);

    /** setItem. */
    void m_6836_(int slot, ItemStack stack);

    /** getMaxStackSize: the most a slot holds. */
    default int m_6893_() { return 64; }

    /** setChanged. */
    void m_6596_();

    /** stillValid: whether the player may still use it. */
    boolean m_6542_(Player player);

    /** clearContent. */
    void m_6211_();
}
