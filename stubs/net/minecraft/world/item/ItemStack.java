// Stand-in for the host's ItemStack: an item, a count and an optional tag; empty when it has no item or no count.
package net.minecraft.world.item;

import com.google.common.collect.Multimap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);
    public static final ItemStack f_41583_ = EMPTY;

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.m_5456_(); this.count = count; }

    public boolean isEmpty() { return this == EMPTY || item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void grow(int n) { setCount(count + n); }
    public void shrink(int n) { grow(-n); }
    public int getMaxStackSize() { return getItem().getMaxStackSize(); }
    public boolean is(Item other) { return getItem() == other; }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.copy();
        return copy;
    }

    public CompoundTag getOrCreateTag() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && (a.isEmpty() && b.isEmpty() || java.util.Objects.equals(a.tag, b.tag));
    }

    /**
     * Modifiers stored in the stack's AttributeModifiers tag are ignored and no
     * ItemAttributeModifierEvent fires, unlike Minecraft with Forge, where the tag's list replaces
     * the item's own.
     */
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot) { return getItem().getAttributeModifiers(slot, this); }

    // The item hooks, called through the stack as the host drives a use.
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return getItem().m_7203_(level, player, hand); }
    /**
     * There is no adventure-mode check or use statistic here, unlike Minecraft, which refuses the
     * use where the player may not build and counts a use that succeeds.
     */
    public InteractionResult useOn(UseOnContext context) { return getItem().m_6225_(context); }
    public ItemStack finishUsingItem(Level level, LivingEntity entity) { return getItem().m_5922_(this, level, entity); }
    public int getUseDuration() { return getItem().m_8105_(this); }
    /**
     * The hook's result is dropped, where Minecraft awards the attacker a use statistic when it
     * returns true.
     */
    public void hurtEnemy(LivingEntity target, Player attacker) { getItem().m_7579_(this, target, attacker); }

    /** Writes id, Count (byte) and tag into the given compound and returns it. */
    public CompoundTag save(CompoundTag out) {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(getItem());
        out.putString("id", key == null ? "minecraft:air" : key.toString());
        out.putByte("Count", (byte) getCount());
        if (tag != null) out.put("tag", tag.copy());
        return out;
    }

    /** An unknown or malformed id gives EMPTY. */
    public static ItemStack of(CompoundTag in) {
        ResourceLocation key = ResourceLocation.tryParse(in.getString("id"));
        Item item = key == null ? null : ForgeRegistries.ITEMS.getValue(key);
        if (item == null) return EMPTY;
        ItemStack stack = new ItemStack(item, in.getByte("Count"));
        if (in.contains("tag", Tag.TAG_COMPOUND)) stack.tag = in.getCompound("tag").copy();
        return stack;
    }

    public Item m_41720_() { return getItem(); }
    public int m_41613_() { return getCount(); }
    public void m_41764_(int n) { setCount(n); }
    public void m_41774_(int n) { shrink(n); }
    public ItemStack m_41777_() { return copy(); }
    public boolean m_41619_() { return isEmpty(); }
    public boolean m_150930_(Item other) { return is(other); }
    public CompoundTag m_41784_() { return getOrCreateTag(); }
    public CompoundTag m_41739_(CompoundTag out) { return save(out); }
    public static ItemStack m_41712_(CompoundTag in) { return of(in); }

    @Override public String toString() { return getCount() + " " + getItem(); }
}
