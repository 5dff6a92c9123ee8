// Stand-in for the host's LivingEntity: health and attributes, effects, equipment, item use, damage and death with their Forge events, and simple physics.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.common.collect.Multimap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> appliedEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float lastHurt;
    protected boolean dead;
    public int f_20919_, hurtTime, invulnerableTime;
    public float f_20883_, f_20884_, f_20885_, f_20886_;
    public final WalkAnimationState f_267362_ = new WalkAnimationState();
    private LivingEntity lastHurtByMob;
    private Player lastHurtByPlayer;
    private int lastHurtByPlayerTime;
    private List<ItemEntity> capturedDrops;
    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;
    // Experience the last death let drop, after LivingExperienceDropEvent (no orbs exist here).
    public int droppedExperience;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        this.health = m_21233_();
    }

    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.builder().add(Attributes.f_22276_).add(Attributes.f_22278_).add(Attributes.f_22279_)
                .add(Attributes.f_22284_).add(Attributes.f_22285_);
    }

    // --- attributes and health ---
    public AttributeMap m_21204_() { return attributes; }
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.m_22146_(attribute); }
    public double m_21133_(Attribute attribute) { return attributes.getValue(attribute); }

    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public float m_21223_() { return health; }
    public void m_21153_(float health) { this.health = Math.max(0.0F, Math.min(m_21233_(), health)); }
    public void m_5634_(float amount) { if (health > 0) m_21153_(health + amount); }
    public boolean isDeadOrDying() { return health <= 0.0F; }
    @Override public boolean m_6084_() { return !m_213877_() && health > 0.0F; }

    // --- effects ---
    public boolean m_7292_(MobEffectInstance instance) { return addEffect(instance, null); }

    public boolean addEffect(MobEffectInstance instance, Entity source) {
        if (!canBeAffected(instance)) return false;
        MobEffectInstance old = activeEffects.get(instance.m_19544_());
        if (old == null) {
            activeEffects.put(instance.m_19544_(), instance);
            return true;
        }
        return old.update(instance);
    }

    // MobEffectEvent.Applicable decides when its result is not DEFAULT; otherwise every effect applies.
    public boolean canBeAffected(MobEffectInstance instance) {
        // When the result is DEFAULT, the host still refuses poison and regeneration to undead
        // mobs; this stub accepts them.
        MobEffectEvent.Applicable event = new MobEffectEvent.Applicable(this, instance);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getResult() == Event.Result.DEFAULT || event.getResult() == Event.Result.ALLOW;
    }

    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); }
    public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); }
    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }
    public Map<MobEffect, MobEffectInstance> getActiveEffectsMap() { return activeEffects; }

    // Removes without asking anyone; returns what was removed.
    public MobEffectInstance m_6234_(MobEffect effect) { return activeEffects.remove(effect); }

    // A cancelled MobEffectEvent.Remove keeps the effect.
    public boolean m_21195_(MobEffect effect) {
        if (MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, effect))) return false;
        return m_6234_(effect) != null;
    }

    protected void tickEffects() {
        Iterator<MobEffectInstance> it = activeEffects.values().iterator();
        while (it.hasNext()) if (!it.next().tick()) it.remove();
    }

    // --- equipment ---
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }

    // Swaps attribute modifiers when a slot's stack changed since the last check.
    protected void detectEquipmentUpdates() {
        // Unlike the host, stacks are compared by identity rather than by content, and no
        // LivingEquipmentChangeEvent is posted.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack now = m_6844_(slot), before = appliedEquipment.getOrDefault(slot, ItemStack.f_41583_);
            if (now == before) continue;
            if (!before.m_41619_()) attributes.removeAttributeModifiers(modifiers(before, slot));
            if (!now.m_41619_()) attributes.addTransientAttributeModifiers(modifiers(now, slot));
            appliedEquipment.put(slot, now);
        }
    }

    private static Multimap<Attribute, AttributeModifier> modifiers(ItemStack stack, EquipmentSlot slot) { return stack.getAttributeModifiers(slot); }

    // --- using items (eating, drinking) ---
    // Starts using the stack in the hand; after its use duration the item's finish step runs and its result replaces the stack.
    public void startUsingItem(InteractionHand hand) {
        // No LivingEntityUseItemEvent is posted at start, tick or finish here, so listeners cannot
        // change the duration or the result as they can under Forge.
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || isUsingItem()) return;
        useItem = stack;
        usedHand = hand;
        useItemRemaining = stack.getUseDuration();
    }

    public boolean isUsingItem() { return !useItem.m_41619_(); }

    public void stopUsingItem() {
        useItem = ItemStack.f_41583_;
        useItemRemaining = 0;
    }

    // Finishes the current use now, as if its use duration had run out.
    public void completeUsingItem() {
        useItemRemaining = 1;
        updatingUsingItem();
    }

    protected void updatingUsingItem() {
        if (!isUsingItem()) return;
        if (m_21120_(usedHand) != useItem) {
            stopUsingItem();
        } else if (--useItemRemaining <= 0 && !m_9236_().f_46443_) {
            ItemStack result = useItem.finishUsingItem(m_9236_(), this);
            if (result != useItem) setItemInHand(usedHand, result);
            stopUsingItem();
        }
    }

    // --- damage and death ---
    public boolean m_6469_(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || m_9236_().f_46443_ || isDeadOrDying()) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        // Within the first half of the 20 invulnerable ticks only the part above the last hit gets through.
        if (invulnerableTime > 10 && !source.bypassesInvulnerability()) {
            if (amount <= lastHurt) return false;
            m_6475_(source, amount - lastHurt);
            lastHurt = amount;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            hurtTime = 10;
            m_6475_(source, amount);
        }
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living) lastHurtByMob = living;
        if (attacker instanceof Player player) {
            lastHurtByPlayer = player;
            lastHurtByPlayerTime = 100;
        }
        Entity direct = source.getDirectEntity();
        if (direct != null) m_147240_(0.4, direct.m_20185_() - m_20185_(), direct.m_20189_() - m_20189_());
        if (isDeadOrDying()) {
            m_5496_(m_5592_(), 1.0F, 1.0F);
            m_6667_(source);
        } else {
            m_5496_(m_7975_(source), 1.0F, 1.0F);
        }
        return true;
    }

    // LivingHurtEvent may change or cancel the amount, then armor absorbs part of it, then LivingDamageEvent, then health drops.
    protected void m_6475_(DamageSource source, float amount) {
        // Unlike the host, the Resistance effect, protection enchantments and absorption hearts do
        // not reduce the damage, and worn armor takes no wear.
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0) return;
        amount = hurt.getAmount();
        if (!source.is("bypasses_armor")) {
            // Armor counts less against a big hit, toughness lessens that, and at most 20 armor points (80%) count.
            float armor = (float) m_21133_(Attributes.f_22284_), toughness = (float) m_21133_(Attributes.f_22285_);
            amount *= 1.0F - Math.min(20.0F, Math.max(armor / 5.0F, armor - amount / (2.0F + toughness / 4.0F))) / 25.0F;
        }
        LivingDamageEvent damage = new LivingDamageEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(damage) || damage.getAmount() <= 0) return;
        m_21153_(health - damage.getAmount());
    }

    // A cancelled LivingDeathEvent stops the death; otherwise the drops go out and the body is removed 20 ticks later.
    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        if (m_213877_() || dead) return;
        dead = true;
        if (!m_9236_().f_46443_) dropAllDeathLoot(source);
    }

    protected void dropAllDeathLoot(DamageSource source) {
        // Unlike the host, looting is fixed at 0 and no loot table or equipment is dropped.
        // Experience is also counted without a recent player hit, and is only stored in
        // droppedExperience.
        boolean recentlyHit = lastHurtByPlayerTime > 0;
        capturedDrops = new ArrayList<>();
        m_7472_(source, 0, recentlyHit);
        List<ItemEntity> drops = capturedDrops;
        capturedDrops = null;
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, 0, recentlyHit)))
            for (ItemEntity drop : drops) m_9236_().m_7967_(drop);
        LivingExperienceDropEvent xp = new LivingExperienceDropEvent(this, lastHurtByPlayer, getExperienceReward());
        droppedExperience = MinecraftForge.EVENT_BUS.post(xp) ? 0 : xp.getDroppedExperience();
    }

    // The entity's own extra drops; made through m_19983_ they land in the death's drop list.
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) { }

    protected int getExperienceReward() { return 0; }

    @Override
    public ItemEntity spawnAtLocation(ItemStack stack, float offsetY) {
        if (capturedDrops == null) return super.spawnAtLocation(stack, offsetY);
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + offsetY, m_20189_(), stack);
        item.setDefaultPickUpDelay();
        capturedDrops.add(item);
        return item;
    }

    protected void tickDeath() {
        f_20919_++;
        if (f_20919_ >= 20 && !m_9236_().f_46443_ && !m_213877_()) m_146870_();
    }

    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }

    protected SoundEvent m_7975_(DamageSource source) { return null; }
    protected SoundEvent m_5592_() { return null; }

    // LivingFallEvent may cancel or change the fall; damage is one point per block beyond three.
    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        LivingFallEvent event = new LivingFallEvent(this, distance, multiplier);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        // Unlike the host, jump boost does not shorten the fall.
        int damage = (int) Math.ceil((event.getDistance() - 3.0F) * event.getDamageMultiplier());
        if (damage <= 0) return false;
        m_6469_(source, damage);
        return true;
    }

    // Pushes away from the point (x, z) relative to this entity, weakened by knockback resistance.
    public void m_147240_(double strength, double x, double z) {
        if (attributes.hasAttribute(Attributes.f_22278_)) strength *= 1.0 - m_21133_(Attributes.f_22278_);
        if (strength <= 0 || x * x + z * z < 1.0E-5) return;
        f_19812_ = true;
        Vec3 d = m_20184_();
        Vec3 push = new Vec3(x, 0, z).m_82541_().m_82490_(strength);
        m_20334_(d.f_82479_ / 2 - push.f_82479_, m_20096_() ? Math.min(0.4, d.f_82480_ / 2 + strength) : d.f_82480_, d.f_82481_ / 2 - push.f_82481_);
    }

    // True when a ray from eye to eye meets no block, within 128 blocks.
    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != m_9236_()) return false;
        Vec3 from = m_146892_(), to = other.m_146892_();
        if (to.m_82557_(from) > 128 * 128) return false;
        return m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    // --- ticking ---
    // LivingTickEvent first (cancel skips the tick), then age, timers, death, effects, item use, equipment and movement.
    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this)) || m_213877_()) return;
        m_6075_();
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
        if (invulnerableTime > 0) invulnerableTime--;
        if (hurtTime > 0) hurtTime--;
        if (lastHurtByPlayerTime > 0 && --lastHurtByPlayerTime == 0) lastHurtByPlayer = null;
        if (isDeadOrDying()) tickDeath();
        tickEffects();
        updatingUsingItem();
        if (!m_9236_().f_46443_) detectEquipmentUpdates();
        if (health > m_21233_()) health = m_21233_();
        if (!m_213877_()) m_8107_();
        tickHeadTurn();
    }

    // Body and head face the entity's yaw.
    protected void tickHeadTurn() {
        f_20883_ = m_146908_();
        f_20885_ = m_146908_();
    }

    protected boolean canTravel() { return true; }

    // Moves by the motion, then applies gravity and drag; the walk animation follows the distance covered.
    public void m_8107_() {
        if (!canTravel()) return;
        double fromX = m_20185_(), fromZ = m_20189_();
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 d = m_20184_();
        double dy = isNoGravity() ? d.f_82480_ : d.f_82480_ - 0.08;
        double friction = m_20096_() ? 0.546 : 0.91;
        m_20334_(d.f_82479_ * friction, dy * 0.98, d.f_82481_ * friction);
        double dx = m_20185_() - fromX, dz = m_20189_() - fromZ;
        f_267362_.update((float) Math.sqrt(dx * dx + dz * dz) * 4.0F, 0.4F);
    }

    // --- saving ---
    @Override
    protected void m_7380_(CompoundTag tag) {
        // Only health and death time are saved; the host also writes active effects, attributes,
        // absorption and hurt timers.
        tag.m_128350_("Health", health);
        tag.m_128405_("DeathTime", f_20919_);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) health = tag.m_128457_("Health");
        f_20919_ = tag.m_128451_("DeathTime");
    }
}
