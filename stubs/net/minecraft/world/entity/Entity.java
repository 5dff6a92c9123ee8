// Stand-in for the host's Entity: id, UUID, position, rotation, motion, box, flags, name, tags and persistent data of anything in a level.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    public float f_19860_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private AABB bb;
    private boolean onGround;
    public boolean f_19862_;
    public boolean f_19864_;
    public boolean f_19812_;
    public float f_19789_;
    public int f_19797_;
    protected final RandomSource f_19796_ = RandomSource.create();
    protected final SynchedEntityData f_19804_;
    private Component customName;
    private boolean customNameVisible, removed, noGravity, invulnerable, glowing, invisible, silent, shiftKeyDown;
    private int remainingFireTicks;
    private final Set<String> tags = new HashSet<>();
    private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.bb = makeBoundingBox();
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
    }

    // --- identity ---
    public int m_19879_() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID m_20148_() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public EntityType<?> getType() { return type; }
    public Level m_9236_() { return level; }
    public DamageSources m_269291_() { return level.m_269111_(); }
    public RandomSource m_217043_() { return f_19796_; }

    // --- position, rotation and box ---
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public float getEyeHeight() { return type.getHeight() * 0.85F; }
    public double m_20188_() { return y + getEyeHeight(); }
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.bb = makeBoundingBox();
    }

    // Sets position and rotation and resets the previous values, as a teleport does.
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        m_146922_(yRot);
        setXRot(xRot);
        this.f_19860_ = this.xRot;
    }

    protected AABB makeBoundingBox() {
        double w = type.getWidth() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + type.getHeight(), z + w);
    }

    public AABB m_20191_() { return bb; }

    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    /**
     * Clamps pitch to [-90, 90] and, like the yaw setter, accepts non-finite values; the host's
     * setters store any finite value unclamped and discard non-finite ones.
     */
    public void setXRot(float xRot) { this.xRot = Math.max(-90.0F, Math.min(90.0F, xRot)); }
    public float m_5686_(float partialTick) { return partialTick == 1.0F ? xRot : f_19860_ + (xRot - f_19860_) * partialTick; }

    // Unit vector the entity looks along, from its pitch and yaw in degrees.
    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        double horizontal = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * horizontal, -Math.sin(pitch), Math.cos(yaw) * horizontal);
    }

    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double m_20238_(Vec3 p) { return m_20275_(p.f_82479_, p.f_82480_, p.f_82481_); }
    public double m_20280_(Entity other) { return m_20275_(other.x, other.y, other.z); }
    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); }

    // --- motion ---
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 motion) { this.deltaMovement = motion; }
    public void m_20334_(double x, double y, double z) { this.deltaMovement = new Vec3(x, y, z); }
    public void m_5997_(double x, double y, double z) {
        this.deltaMovement = deltaMovement.m_82520_(x, y, z);
        this.f_19812_ = true;
    }
    public boolean m_20096_() { return onGround; }

    // Moves axis by axis (Y, X, Z) and stops an axis at the first block collision; landing ends a fall.
    public void m_6478_(MoverType type, Vec3 motion) {
        double[] move = {motion.f_82479_, motion.f_82480_, motion.f_82481_};
        boolean[] blocked = new boolean[3];
        // Moves in a fixed Y, X, Z order and finds contact by ten bisection steps; the host moves
        // the larger horizontal axis first, resolves exact shape collisions and can step up onto
        // low blocks.
        for (int axis : new int[]{1, 0, 2}) {
            if (move[axis] == 0 || level == null || level.m_45756_(this, shifted(axis, move[axis]))) {
                bb = shifted(axis, move[axis]);
                continue;
            }
            // Blocked: bisect for the longest free part of the step, so the entity ends up touching the obstacle.
            double free = 0, hit = move[axis];
            for (int i = 0; i < 10; i++) {
                double mid = (free + hit) / 2;
                if (level.m_45756_(this, shifted(axis, mid))) free = mid;
                else hit = mid;
            }
            blocked[axis] = true;
            move[axis] = free;
            bb = shifted(axis, free);
        }
        this.x += move[0];
        this.y += move[1];
        this.z += move[2];
        this.bb = makeBoundingBox();
        this.f_19862_ = blocked[0] || blocked[2];
        this.onGround = blocked[1] && motion.f_82480_ < 0;
        if (blocked[0] || blocked[1] || blocked[2])
            this.deltaMovement = new Vec3(blocked[0] ? 0 : deltaMovement.f_82479_, blocked[1] ? 0 : deltaMovement.f_82480_, blocked[2] ? 0 : deltaMovement.f_82481_);
        if (onGround) {
            if (f_19789_ > 0) m_142535_(f_19789_, 1.0F, m_269291_().fall());
            f_19789_ = 0;
        } else if (move[1] < 0) {
            f_19789_ -= (float) move[1];
        }
    }

    private AABB shifted(int axis, double d) { return bb.m_82383_(new Vec3(axis == 0 ? d : 0, axis == 1 ? d : 0, axis == 2 ? d : 0)); }

    // Returns whether the fall hurt; plain entities take no fall damage.
    public boolean m_142535_(float distance, float multiplier, DamageSource source) { return false; }

    // Moves to a spot on the ground below the given point if the space there is free.
    public boolean m_20984_(double x, double y, double z, boolean particles) {
        double oldX = this.x, oldY = this.y, oldZ = this.z;
        m_6034_(x, y, z);
        // Descends at most 16 blocks and ignores the particles flag; the host searches down to the
        // world's bottom, rejects spots with liquid and sends teleport particles when asked.
        for (int i = 0; i < 16 && level.m_45756_(this, bb.m_82383_(new Vec3(0, -1, 0))); i++) m_6034_(x, this.y - 1, z);
        boolean grounded = !level.m_45756_(this, bb.m_82383_(new Vec3(0, -1, 0)));
        if (grounded && level.m_45756_(this, bb)) {
            m_7678_(x, this.y, z, yRot, xRot);
            return true;
        }
        m_6034_(oldX, oldY, oldZ);
        return false;
    }

    // --- names, tags and flags ---
    public void m_6593_(Component name) { this.customName = name; }
    public Component getCustomName() { return customName; }
    public void m_20340_(boolean visible) { this.customNameVisible = visible; }
    public Component m_7755_() { return customName != null ? customName : Component.m_237115_(type.getDescriptionId()); }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }
    public boolean isNoGravity() { return noGravity; }
    public void m_20331_(boolean invulnerable) { this.invulnerable = invulnerable; }
    public void m_6842_(boolean invisible) { this.invisible = invisible; }
    public void m_20225_(boolean silent) { this.silent = silent; }
    public void setShiftKeyDown(boolean down) { this.shiftKeyDown = down; }
    public boolean m_6144_() { return shiftKeyDown; }
    public boolean m_5833_() { return false; }
    public void m_7311_(int ticks) { this.remainingFireTicks = ticks; }
    public void m_20254_(int seconds) { if (seconds * 20 > remainingFireTicks) remainingFireTicks = seconds * 20; }
    public int getRemainingFireTicks() { return remainingFireTicks; }
    // No vehicles here, so there is nothing to leave.
    public void m_8127_() { }

    // Invulnerable entities ignore damage unless the source bypasses invulnerability.
    public boolean isInvulnerableTo(DamageSource source) {
        // Unlike the host, damage from a creative-mode player does not get past invulnerability
        // here.
        return removed || invulnerable && !source.bypassesInvulnerability();
    }

    /**
     * Reports true whenever not invulnerable; the host's base Entity returns false in both cases.
     */
    public boolean m_6469_(DamageSource source, float amount) { return !isInvulnerableTo(source); }

    // --- life ---
    public boolean m_6084_() { return !removed; }
    public boolean m_213877_() { return removed; }

    // Removes the entity: marks it removed, fires EntityLeaveLevelEvent and drops it from its level.
    public void m_146870_() {
        if (removed) return;
        removed = true;
        MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(this, level));
        if (level != null) level.removeEntity(this);
    }

    // --- synced data, sounds and drops ---
    protected void m_8097_() { }
    public void m_7350_(EntityDataAccessor<?> key) { }

    // The host's SoundSource has no neutral category, so plain entities play without one.
    public SoundSource getSoundSource() { return null; }
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        if (!silent && sound != null && level != null) level.m_5594_(null, m_20183_(), sound, getSoundSource(), volume, pitch);
    }

    public ItemEntity m_19983_(ItemStack stack) { return spawnAtLocation(stack, 0.0F); }
    /**
     * Returns null when the level refuses the item, where the host returns the item anyway;
     * Forge's drop capture is absent.
     */
    public ItemEntity spawnAtLocation(ItemStack stack, float offsetY) {
        if (stack.m_41619_() || level == null || level.f_46443_) return null;
        ItemEntity item = new ItemEntity(level, x, y + offsetY, z, stack);
        item.setDefaultPickUpDelay();
        return level.m_7967_(item) ? item : null;
    }

    // No network here: the host copies entities to the client side itself.
    public Packet<ClientGamePacketListener> m_5654_() { return null; }

    // --- saving ---
    protected void m_7380_(CompoundTag tag) { }
    protected void m_7378_(CompoundTag tag) { }

    /**
     * Flat keys and a comma-joined Tags string, where the host writes Pos, Motion and Rotation
     * lists, a Tags list and CustomName as JSON.
     */
    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128347_("PosX", x);
        tag.m_128347_("PosY", y);
        tag.m_128347_("PosZ", z);
        tag.m_128347_("MotionX", deltaMovement.f_82479_);
        tag.m_128347_("MotionY", deltaMovement.f_82480_);
        tag.m_128347_("MotionZ", deltaMovement.f_82481_);
        tag.m_128350_("Yaw", yRot);
        tag.m_128350_("Pitch", xRot);
        tag.m_128350_("FallDistance", f_19789_);
        tag.m_128405_("Fire", remainingFireTicks);
        tag.m_128379_("OnGround", onGround);
        tag.m_128379_("Invulnerable", invulnerable);
        tag.m_128379_("NoGravity", noGravity);
        tag.m_128379_("Silent", silent);
        tag.m_128379_("Glowing", glowing);
        tag.m_128379_("Invisible", invisible);
        tag.m_128362_("UUID", uuid);
        if (customName != null) tag.m_128359_("CustomName", customName.getString());
        tag.m_128379_("CustomNameVisible", customNameVisible);
        if (!tags.isEmpty()) tag.m_128359_("Tags", String.join(",", tags));
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData);
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        m_7678_(tag.m_128459_("PosX"), tag.m_128459_("PosY"), tag.m_128459_("PosZ"), tag.m_128457_("Yaw"), tag.m_128457_("Pitch"));
        m_20334_(tag.m_128459_("MotionX"), tag.m_128459_("MotionY"), tag.m_128459_("MotionZ"));
        f_19789_ = tag.m_128457_("FallDistance");
        remainingFireTicks = tag.m_128451_("Fire");
        onGround = tag.m_128471_("OnGround");
        invulnerable = tag.m_128471_("Invulnerable");
        noGravity = tag.m_128471_("NoGravity");
        silent = tag.m_128471_("Silent");
        glowing = tag.m_128471_("Glowing");
        invisible = tag.m_128471_("Invisible");
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        customName = tag.m_128441_("CustomName") ? Component.m_237113_(tag.m_128461_("CustomName")) : null;
        customNameVisible = tag.m_128471_("CustomNameVisible");
        tags.clear();
        for (String t : tag.m_128461_("Tags").split(",")) if (!t.isEmpty()) tags.add(t);
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData");
        m_7378_(tag);
    }

    // --- ticking ---
    // The host's entry point; the per-kind work lives in m_8119_, which subclasses extend.
    public void tick() { m_8119_(); }

    // A plain entity keeps its old values, counts its age and moves by its motion.
    public void m_8119_() {
        // The host's base Entity only runs baseTick here; this stub also moves by its motion.
        m_6075_();
        if (deltaMovement.m_82556_() > 0) m_6478_(MoverType.SELF, deltaMovement);
    }

    /**
     * Only ages and counts fire down, while the host's baseTick also deals burn damage each
     * second, handles lava, water and portals and kills below the world.
     */
    protected void m_6075_() {
        f_19860_ = xRot;
        f_19797_++;
        if (remainingFireTicks > 0) remainingFireTicks--;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + m_7755_().getString() + " id=" + id + ", " + String.format("%.2f, %.2f, %.2f", x, y, z) + (removed ? ", removed" : "") + "]";
    }
}
