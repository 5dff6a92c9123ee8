// Stand-in for the host's ThrowableItemProjectile: a thrown item with an owner that flies by its velocity under drag and gravity; the host reports its impacts.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

public abstract class ThrowableItemProjectile extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private Entity owner;
    private UUID ownerId;

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) { super(type, level); }

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, double x, double y, double z, Level level) {
        this(type, level);
        m_6034_(x, y, z);
    }

    // Starts just below the shooter's eyes, owned by it.
    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity shooter, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_(), level);
        m_5602_(shooter);
    }

    // --- owner and item ---
    public void m_5602_(Entity owner) {
        this.owner = owner;
        this.ownerId = owner == null ? null : owner.m_20148_();
    }

    /**
     * Only the field; Minecraft resolves the saved owner UUID through the server level, so after
     * loading this gives null.
     */
    public Entity m_19749_() { return owner; }

    protected abstract Item m_7881_();

    public void m_37446_(ItemStack stack) { this.item = stack.m_41777_(); }

    // --- flight ---
    protected float m_7139_() { return 0.03F; }

    // Aims along (x, y, z) at the given speed, spread by inaccuracy; the rotation follows the heading.
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z).m_82541_();
        dir = dir.m_82520_(m_217043_().nextGaussian() * 0.0075 * inaccuracy, m_217043_().nextGaussian() * 0.0075 * inaccuracy, m_217043_().nextGaussian() * 0.0075 * inaccuracy);
        Vec3 motion = dir.m_82490_(velocity);
        m_20256_(motion);
        double horizontal = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        m_146922_((float) Math.toDegrees(Math.atan2(motion.f_82479_, motion.f_82481_)));
        setXRot((float) Math.toDegrees(Math.atan2(motion.f_82480_, horizontal)));
        f_19860_ = m_146909_();
    }

    // Shoots along the shooter's view (pitch xRot + zOffset, yaw yRot) and adds the shooter's own motion.
    public void m_37251_(Entity shooter, float xRot, float yRot, float zOffset, float velocity, float inaccuracy) {
        double rx = Math.toRadians(xRot), ry = Math.toRadians(yRot);
        m_6686_(-Math.sin(ry) * Math.cos(rx), -Math.sin(Math.toRadians(xRot + zOffset)), Math.cos(ry) * Math.cos(rx), velocity, inaccuracy);
        Vec3 carried = shooter.m_20184_();
        m_20256_(m_20184_().m_82520_(carried.f_82479_, shooter.m_20096_() ? 0.0 : carried.f_82480_, carried.f_82481_));
    }

    // Moves by the velocity, then slows by 1% and falls by the gravity; on the server, a solid block or a
    // hittable entity on the way is an impact.
    @Override
    public void m_8119_() {
        m_6075_();
        Vec3 d = m_20184_();
        if (!m_9236_().f_46443_) {
            Vec3 start = m_20182_(), end = start.add(d);
            HitResult hit = m_9236_().m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
            if (hit.m_6662_() != HitResult.Type.MISS) end = hit.m_82450_();
            EntityHitResult entityHit = ProjectileUtil.m_37304_(m_9236_(), this, start, end, m_20191_().expandTowards(d).inflate(1.0), this::canHit);
            if (entityHit != null) hit = entityHit;
            if (hit.m_6662_() != HitResult.Type.MISS && impact(hit) && m_213877_()) return;
        }
        m_6034_(m_20185_() + d.f_82479_, m_20186_() + d.f_82480_, m_20189_() + d.f_82481_);
        // No water drag here; Minecraft slows by 0.8 per tick in water.
        m_20334_(d.f_82479_ * 0.99, d.f_82480_ * 0.99 - (isNoGravity() ? 0.0 : m_7139_()), d.f_82481_ * 0.99);
    }

    // --- impacts ---
    protected boolean m_5603_(Entity target) {
        // The owner is always excluded; Minecraft lets a projectile hit its owner once it has left
        // the owner's box.
        if (target.m_5833_() || !target.m_6084_() || target == owner) return false;
        return true;
    }

    // Called by the host when the flight reaches something: ProjectileImpactEvent first, cancel skips the hit.
    public boolean impact(HitResult result) {
        if (MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(this, result))) return false;
        m_6532_(result);
        return true;
    }

    // Whether the host should test this entity for a hit.
    public boolean canHit(Entity target) { return m_5603_(target); }

    protected void m_6532_(HitResult result) {
        if (result.m_6662_() == HitResult.Type.ENTITY) m_5790_((EntityHitResult) result);
        else if (result.m_6662_() == HitResult.Type.BLOCK) onHitBlock((BlockHitResult) result);
    }

    protected void m_5790_(EntityHitResult hit) { }
    protected void onHitBlock(BlockHitResult hit) { }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (!item.m_41619_()) tag.m_128365_("Item", item.m_41739_(new CompoundTag()));
        if (ownerId != null) tag.m_128362_("Owner", ownerId);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        item = tag.m_128441_("Item") ? ItemStack.m_41712_(tag.m_128469_("Item")) : ItemStack.f_41583_;
        if (tag.m_128403_("Owner")) ownerId = tag.m_128342_("Owner");
    }
}
