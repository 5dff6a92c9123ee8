// Stand-in for the host's Inventory: a player's 36 main slots (0-8 the hotbar), 4 armor slots and the offhand slot.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int MAIN_SIZE = 36, ARMOR_SIZE = 4;
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(MAIN_SIZE, ItemStack.f_41583_);
    public final NonNullList<ItemStack> armor = NonNullList.m_122780_(ARMOR_SIZE, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    public int selected;

    public Inventory(Player player) { }

    public ItemStack getSelected() { return f_35974_.get(selected); }

    // Slots 0-35 main, 36-39 armor (feet to head), 40 offhand.
    public int m_6643_() { return MAIN_SIZE + ARMOR_SIZE + 1; }

    public ItemStack m_8020_(int slot) {
        if (slot < MAIN_SIZE) return f_35974_.get(slot);
        if (slot < MAIN_SIZE + ARMOR_SIZE) return armor.get(slot - MAIN_SIZE);
        // Slots past 40 give the offhand; the host's give empty.
        return f_35976_.get(0);
    }

    public void m_6836_(int slot, ItemStack stack) {
        if (slot < MAIN_SIZE) f_35974_.set(slot, stack);
        else if (slot < MAIN_SIZE + ARMOR_SIZE) armor.set(slot - MAIN_SIZE, stack);
        else f_35976_.set(0, stack);
        m_6596_();
    }

    // Merges into matching stacks first (selected, offhand, then main), then fills empty main slots.
    // The stack shrinks by what fit; true only when all of it fit.
    public boolean m_36054_(ItemStack stack) {
        // The host's add always succeeds for a creative player, emptying the stack; not here.
        if (stack.m_41619_()) return false;
        int max = stack.getMaxStackSize();
        mergeInto(getSelected(), stack, max);
        mergeInto(f_35976_.get(0), stack, max);
        for (int i = 0; i < MAIN_SIZE && !stack.m_41619_(); i++) mergeInto(f_35974_.get(i), stack, max);
        for (int i = 0; i < MAIN_SIZE && !stack.m_41619_(); i++) {
            if (!f_35974_.get(i).m_41619_()) continue;
            int moved = Math.min(max, stack.m_41613_());
            ItemStack placed = stack.m_41777_();
            placed.m_41764_(moved);
            f_35974_.set(i, placed);
            stack.m_41774_(moved);
        }
        m_6596_();
        return stack.m_41619_();
    }

    private static void mergeInto(ItemStack target, ItemStack stack, int max) {
        if (stack.m_41619_() || target.m_41619_() || !ItemStack.isSameItemSameTags(target, stack)) return;
        int moved = Math.min(max - target.m_41613_(), stack.m_41613_());
        if (moved <= 0) return;
        target.grow(moved);
        stack.m_41774_(moved);
    }

    /** setChanged: nothing listens for inventory changes here. */
    public void m_6596_() { }
}
