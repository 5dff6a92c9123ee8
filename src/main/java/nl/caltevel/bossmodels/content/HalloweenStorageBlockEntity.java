/*
 * Holds a fixed 27-slot inventory for the storage blocks that the HALLOWEEN_STORAGE type is built
 * with, serves it as a container and opens a ChestMenu over itself. Slot edits call m_6596_. The
 * save override writes the list into the tag, and the load override rebuilds the list from it.
 */
package nl.caltevel.bossmodels.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public final class HalloweenStorageBlockEntity extends BlockEntity implements Container, MenuProvider {
    /**
     * The list is fixed at 27 entries, so valid slots run from 0 to 26. Entries are replaced but
     * never removed.
     */
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(27, ItemStack.f_41583_);

    public HalloweenStorageBlockEntity(BlockPos pos, BlockState state) {
        // The type comes from the registry entry, so this constructor can only succeed after the
        // GzContent block entity supplier has been registered.
        super(GzContent.HALLOWEEN_STORAGE.get(), pos, state);
    }

    @Override public int m_6643_() { return items.size(); }
    @Override public boolean m_7983_() { for (ItemStack stack : items) if (!stack.m_41619_()) return false; return true; }
    @Override public ItemStack m_8020_(int slot) { return items.get(slot); }
    @Override public ItemStack m_7407_(int slot, int amount) {
        ItemStack result = ContainerHelper.m_18969_(items, slot, amount);
        if (!result.m_41619_()) m_6596_();
        return result;
    }
    @Override public ItemStack m_8016_(int slot) { return ContainerHelper.m_18966_(items, slot); }
    @Override public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
        // The clamp changes the same stack object that was just stored, so the slot ends up
        // holding the trimmed count.
        if (stack.m_41613_() > m_6893_()) stack.m_41764_(m_6893_());
        m_6596_();
    }
    @Override public boolean m_6542_(Player player) {
        // The player passes only while this entity is still the one at its position in a level and
        // the player's measure to the block centre (coordinates plus 0.5) is at most 64.
        return f_58857_ != null && f_58857_.m_7702_(f_58858_) == this
                && player.m_20275_(f_58858_.m_123341_() + 0.5D, f_58858_.m_123342_() + 0.5D, f_58858_.m_123343_() + 0.5D) <= 64D;
    }
    @Override public void m_6211_() { items.clear(); m_6596_(); }
    @Override protected void m_183515_(CompoundTag tag) { super.m_183515_(tag); ContainerHelper.m_18973_(tag, items); }
    /**
     * Clearing first means slots missing from the tag go back to the list's default entries
     * instead of keeping their old contents.
     */
    @Override public void m_142466_(CompoundTag tag) { super.m_142466_(tag); items.clear(); ContainerHelper.m_18980_(tag, items); }
    @Override public Component m_5446_() {
        // Without a level the fixed name is used. Otherwise the name comes from the block of the
        // current state, so each storage block shows its own title.
        String name = f_58857_ == null ? "Halloween Storage" : m_58900_().m_60734_().m_49954_().getString();
        return Component.m_237113_(name);
    }
    @Override public @Nullable AbstractContainerMenu m_7208_(int syncId, Inventory inventory, Player player) {
        // The menu works on this entity directly as its container, so the menu slots read and
        // write this list.
        return ChestMenu.m_39237_(syncId, inventory, this);
    }
}
