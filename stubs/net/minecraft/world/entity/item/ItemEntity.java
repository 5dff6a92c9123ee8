// Stand-in for the host's ItemEntity: a dropped item stack with a pickup delay and an age, falling under gravity.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    // Ticks before a dropped item vanishes.
    public static final int LIFETIME = 6000;
    private ItemStack item = ItemStack.f_41583_;
    private int pickupDelay, age;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        m_6034_(x, y, z);
        this.item = stack;
    }

    public ItemStack m_32055_() { return item; }
    public void setItem(ItemStack stack) { this.item = stack; }
    public boolean m_32063_() { return pickupDelay > 0; }
    public void setPickUpDelay(int ticks) { this.pickupDelay = ticks; }
    public void setDefaultPickUpDelay() { this.pickupDelay = 10; }

    @Override
    public void m_8119_() {
        m_6075_();
        if (pickupDelay > 0 && pickupDelay != Short.MAX_VALUE) pickupDelay--;
        if (!isNoGravity()) m_20256_(m_20184_().m_82520_(0, -0.04, 0));
        m_6478_(MoverType.SELF, m_20184_());
        // Ground friction is fixed at 0.588 (0.6 × 0.98); the host uses the friction of the block
        // underneath, so ice slides further there.
        double friction = m_20096_() ? 0.588 : 0.98;
        Vec3 d = m_20184_();
        m_20334_(d.f_82479_ * friction, d.f_82480_ * 0.98, d.f_82481_ * friction);
        // Removal has no Forge ItemExpireEvent, and nearby stacks never merge, unlike the host's
        // item.
        if (!m_9236_().f_46443_ && (++age >= LIFETIME || item.m_41619_())) m_146870_();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (!item.m_41619_()) tag.m_128365_("Item", item.m_41739_(new CompoundTag()));
        tag.m_128405_("PickupDelay", pickupDelay);
        tag.m_128405_("Age", age);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        item = tag.m_128441_("Item") ? ItemStack.m_41712_(tag.m_128469_("Item")) : ItemStack.f_41583_;
        pickupDelay = tag.m_128451_("PickupDelay");
        age = tag.m_128451_("Age");
    }
}
