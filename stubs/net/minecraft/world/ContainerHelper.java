// Stand-in for the host's ContainerHelper: slot take/split helpers and the NBT "Items" list of a slot list.
package net.minecraft.world;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public class ContainerHelper {
    /** removeItem: splits up to amount off the slot's stack. */
    public static ItemStack m_18969_(List<ItemStack> items, int slot, int amount) {
        if (slot < 0 || slot >= items.size() || amount <= 0) return ItemStack.f_41583_;
        ItemStack stack = items.get(slot);
        if (stack.m_41619_()) return ItemStack.f_41583_;
        int taken = Math.min(amount, stack.m_41613_());
        ItemStack result = stack.m_41777_();
        result.m_41764_(taken);
        stack.m_41774_(taken);
        return result;
    }

    /** takeItem: the whole stack, leaving the slot empty. */
    public static ItemStack m_18966_(List<ItemStack> items, int slot) {
        if (slot < 0 || slot >= items.size()) return ItemStack.f_41583_;
        return items.set(slot, ItemStack.f_41583_);
    }

    /** saveAllItems: each non-empty stack with its "Slot" byte, under "Items". */
    public static CompoundTag m_18973_(CompoundTag tag, NonNullList<ItemStack> items) {
        ListTag list = new ListTag();
        for (int slot = 0; slot < items.size(); slot++) {
            ItemStack stack = items.get(slot);
            if (stack.m_41619_()) continue;
            CompoundTag entry = new CompoundTag();
            entry.m_128344_("Slot", (byte) slot);
            stack.m_41739_(entry);
            list.add(entry);
        }
        tag.m_128365_("Items", list);
        return tag;
    }

    /** loadAllItems: slots named in the list are set; others are left as they are. */
    public static void m_18980_(CompoundTag tag, NonNullList<ItemStack> items) {
        ListTag list = tag.m_128437_("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            int slot = entry.m_128445_("Slot") & 255;
            if (slot < items.size()) items.set(slot, ItemStack.m_41712_(entry));
        }
    }

    private ContainerHelper() {}
}
