/*
 * Runs a three-stage boss fight, entirely through Forge event handlers, for living entities whose
 * persistent model key marks them as the headless survivor. The per-tick handler keeps one Fight
 * per boss UUID in FIGHTS and cycles it through recovery, target choice and one attack at a time:
 * begin sets the attack up, telegraph draws it during windup, the attack's helper runs on each
 * active tick, and finish returns to recovery. Helper entities such as root, axe and pumpkin
 * displays, ward pumpkins and horde zombies carry the TEMP and OWNER tags, so their own ticks
 * remove them once the owning fight is gone. Other handlers block damage while the ward shield is
 * up, filter drops, and turn deaths in stages 1 and 2 into stage transitions.
 */
package nl.caltevel.bossmodels.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.EntityMobGriefingEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.RegistryObject;

import nl.caltevel.bossmodels.content.ContentConfig;
import nl.caltevel.bossmodels.content.GzContent;
import nl.caltevel.bossmodels.content.PatientZeroHealth;
import nl.caltevel.bossmodels.network.BossNetwork;

import org.joml.Vector3f;

/**
 * All state is static and keyed by entity UUID, so the class is never instantiated.
 */
public final class HeadlessSurvivor {
    /**
     * Base model key; isBoss also accepts the per-stage keys that stage() derives from it.
     */
    public static final String ID = "headless_survivor";
    /**
     * Persistent-data keys. OWNER holds the boss UUID on helpers, TEMP marks helpers for removal
     * and for cancelled drops and experience, HORDE marks summoned zombies, and FALL_GRACE holds a
     * game time up to which a grabbed player's fall is cancelled.
     */
    private static final String OWNER = "GZHarvestOwner", TEMP = "GZHarvestTemporary", HORDE = "GZHarvestHorde", FALL_GRACE = "GZHeadlessThrowGrace";
    /**
     * One entry per active boss, created lazily in tick. It is removed when the content is
     * disabled, on the idle timeout, when the boss leaves the level and on final death, and it is
     * cleared on server stop; a boss without an entry restarts from its stored stage.
     */
    private static final Map<UUID, Fight> FIGHTS = new HashMap<>();
    /**
     * Shared counter; every animate call takes the next value and sends it with the animation
     * name.
     */
    private static final AtomicLong SERIAL = new AtomicLong();
    // Bosses currently dealing damage through their own attacks; any other damage from a boss is cancelled.
    private static final Set<UUID> OWN_DAMAGE = new HashSet<>();
    /**
     * ORANGE dust draws every telegraph dot, ring and tether line in this class.
     */
    private static final DustParticleOptions ORANGE = new DustParticleOptions(new Vector3f(1f, .24f, .025f), 1.25f), TEAL = new DustParticleOptions(new Vector3f(.12f, 1f, .65f), 1.3f);

    /**
     * Mutable state of one boss's fight, read and written from the tick and event handlers.
     */
    private static final class Fight {
        /**
         * attack is -1 while idle. age counts ticks since begin, recovery counts down the idle
         * ticks left before the next attack, previous is the last attack other than the ward, and
         * the ward starts once wardCooldown reaches 0.
         */
        int stage = 1, attack = -1, age, recovery = 40, previous = -1, wardCooldown = 240;
        /**
         * Game time when a player was last within 32 blocks; it stays -1 until the first tick sets
         * it.
         */
        long lastInteractionTick = -1L;
        /**
         * origin and forward are fixed at begin, and all attack geometry is measured from them;
         * axeLast is the axe's previous position, so hits are tested along the segment it swept.
         */
        Vec3 origin = Vec3.f_82478_, forward = new Vec3(0, 0, 1), axeLast;
        /**
         * marks holds attack-specific points: root targets for ROOTS, and pumpkin spots and
         * root pulses during the ward. It is cleared at the start of every attack.
         */
        final List<Vec3> marks = new ArrayList<>(); final List<UUID> pumpkins = new ArrayList<>(), horde = new ArrayList<>();
        /**
         * grabbed and grabBase are the grab victim and the point where the lift began. hits holds
         * players already damaged in the current hit window. axe is the spinning display entity.
         * focus is the current chase target. targeted maps each player to the game time they were
         * last chosen.
         */
        UUID grabbed; Vec3 grabBase; final Set<UUID> hits = new HashSet<>(); UUID axe, focus; final Map<UUID, Long> targeted = new HashMap<>();
        /**
         * exposed keeps the boss standing still through the whole recovery after its ward breaks;
         * nextSpeech is the game time of the next taunt and focusSince is the time focus was
         * picked.
         */
        final List<Bomb> bombs = new ArrayList<>(); boolean exposed; long nextSpeech, focusSince;
        /**
         * Shown to players within 48 blocks; its progress tracks the health fraction.
         */
        final ServerBossEvent bar = new ServerBossEvent(Component.m_237113_("Headless Survivor"), BossEvent.BossBarColor.YELLOW, BossEvent.BossBarOverlay.PROGRESS);
    }
    /**
     * A pumpkin in flight: its display entity, its launch and landing points, and the ticks it has
     * flown.
     */
    private static final class Bomb { final UUID entity; final Vec3 from, to; int age; Bomb(UUID e, Vec3 f, Vec3 t) { entity = e; from = f; to = t; } }
    /**
     * stage() rewrites the key to ID_stageN, so both forms must count as the boss.
     */
    public static boolean isBoss(LivingEntity b) { String id = b.getPersistentData().m_128461_(BossBridge.MODEL_KEY); return id.equals(ID) || id.startsWith(ID + "_stage"); }
    /**
     * A player must pass all three checks; the same test filters player searches and validates a
     * held grab victim.
     */
    private static boolean target(Player p) { return p.m_6084_() && !p.m_7500_() && !p.m_5833_(); }
    /**
     * Players whose position falls inside the boss's bounding box grown by range blocks, filtered
     * by target.
     */
    private static List<Player> players(ServerLevel l, LivingEntity b, double range) { return l.m_6443_(Player.class, b.m_20191_().m_82400_(range), HeadlessSurvivor::target); }
    /**
     * Sets the base value only when the entity has the attribute; otherwise the call does nothing.
     */
    private static void attribute(LivingEntity b, Attribute a, double v) { AttributeInstance i = b.m_21051_(a); if (i != null) i.m_22100_(v); }
    /**
     * Sends the animation to clients tracking the entity, with a fresh serial for each call.
     */
    private static void animate(LivingEntity b, String name) { BossNetwork.sendAnimationTracking(b, name, SERIAL.incrementAndGet()); }
    // Freezes the boss in place; approach() hands control back to its navigation.
    private static void halt(LivingEntity b) { if (b instanceof Mob m) { m.m_21573_().m_26573_(); m.m_21557_(true); } b.m_20334_(0, b.m_20184_().f_82480_, 0); }
    /**
     * Yaw from a horizontal direction as atan2(-x, z) in degrees: (0,0,1) gives 0 and (1,0,0)
     * gives -90. Body and head get the same yaw.
     */
    private static void face(LivingEntity b, Vec3 d) { float yaw = (float) Math.toDegrees(Math.atan2(-d.f_82479_, d.f_82481_)); b.m_146922_(yaw); b.f_20883_ = yaw; b.f_20885_ = yaw; }

    /**
     * Called when the boss joins a level and on its first tick without a Fight. It clears the
     * boss's AI goals, applies the configured attributes and restores the saved health fraction.
     */
    private static void initialize(LivingEntity b) {
        // Every goal and target goal is removed, so only this class moves the boss; FloatGoal is
        // the single goal added back.
        if (b instanceof Mob m) { m.m_21530_(); m.f_21345_.m_262460_(g -> true); m.f_21346_.m_262460_(g -> true); m.f_21345_.m_25352_(0, new FloatGoal(m)); }
        // The fraction is saved on every tick; when it is missing the boss starts at full health.
        double fraction = b.getPersistentData().m_128441_("GZHeadlessFraction") ? b.getPersistentData().m_128459_("GZHeadlessFraction") : 1D;
        PatientZeroHealth.ensure(b);
        attribute(b, Attributes.f_22276_, ContentConfig.headless().health); attribute(b, Attributes.f_22281_, 0); attribute(b, Attributes.f_22279_, .30D); attribute(b, Attributes.f_22278_, 1D);
        // Max health is set before health, so the fraction scales against the configured maximum,
        // clamped to [0.001, 1]; e.g. a fraction of 0.4 with 500 max health gives 200, and a saved
        // 0 still gives 0.5.
        b.m_21153_((float)(b.m_21233_() * Math.max(.001D, Math.min(1, fraction)))); b.getPersistentData().m_128379_("GZHeadlessInit", true); b.getPersistentData().m_128379_("GZHarvestShield", false);
    }

    /**
     * Runs only on the server side, for entities that pass isBoss.
     */
    @SubscribeEvent public static void loaded(EntityJoinLevelEvent e) { if (!e.getLevel().f_46443_ && e.getEntity() instanceof LivingEntity b && isBoss(b)) initialize(b); }

    /**
     * Serves three kinds of entity in order: horde zombies, other temporary helpers, and the boss
     * itself; every other entity returns early.
     */
    @SubscribeEvent public static void tick(LivingEvent.LivingTickEvent event) {
        LivingEntity b = event.getEntity(); if (!(b.m_9236_() instanceof ServerLevel l)) return;
        // Horde zombies carry both HORDE and TEMP, so this check must come before the TEMP branch.
        if (b.getPersistentData().m_128471_(HORDE)) { tickHorde(l, b); return; }
        // Helper branch. Zombie helpers, which are the ward pumpkins, have their motion zeroed and
        // are put back at their stored Harvest position on each tick, so they stay where they were
        // placed.
        if (b.getPersistentData().m_128471_(TEMP)) {
            b.m_7311_(0); if (b instanceof Zombie) { b.m_20256_(Vec3.f_82478_); if (b.getPersistentData().m_128441_("HarvestX")) b.m_6034_(b.getPersistentData().m_128459_("HarvestX"), b.getPersistentData().m_128459_("HarvestY"), b.getPersistentData().m_128459_("HarvestZ")); }
            // Only root displays set an expiry, 14 ticks after they spawn.
            if (b.getPersistentData().m_128441_("GZHarvestExpires") && l.m_46467_() >= b.getPersistentData().m_128454_("GZHarvestExpires")) { b.m_146870_(); return; }
            // Every 20 ticks a helper is removed when its owner is missing, is not a living
            // entity, is dead, or has no Fight entry.
            if (b.f_19797_ % 20 == 0) { Entity o = b.getPersistentData().m_128403_(OWNER) ? l.m_8791_(b.getPersistentData().m_128342_(OWNER)) : null; if (!(o instanceof LivingEntity ob) || !ob.m_6084_() || !FIGHTS.containsKey(o.m_20148_())) b.m_146870_(); } return;
        }
        // Only a living boss goes past this point.
        if (!isBoss(b) || !b.m_6084_()) return;
        ContentConfig.HeadlessSettings c = ContentConfig.headless();
        // With the content disabled the fight is torn down but the boss itself stays.
        if (!c.enabled) { Fight old = FIGHTS.remove(b.m_20148_()); if (old != null) cleanup(l, b, old); return; }
        Fight f = FIGHTS.get(b.m_20148_());
        // On the first tick the stored stage is clamped to 1..3, so a boss with no stored stage
        // starts in stage 1; the first random taunt follows 300 ticks later.
        if (f == null) { initialize(b); f = new Fight(); FIGHTS.put(b.m_20148_(), f); stage(l, b, f, Math.max(1, Math.min(3, b.getPersistentData().m_128451_("GZHeadlessStage")))); speak(l, b, "§6§lHEADLESS SURVIVOR §8» §7You crossed my fields. Now face the harvest."); f.nextSpeech = l.m_46467_() + 300; }
        // Applies a changed health config while keeping the ratio: 300/600 health with a new
        // maximum of 800 becomes 400/800.
        double ratio = b.m_21223_() / b.m_21233_(); if (b.m_21133_(Attributes.f_22276_) != c.health) { attribute(b, Attributes.f_22276_, c.health); b.m_21153_((float)(ratio * b.m_21233_())); }
        // The fraction saved here is what initialize restores after a reload.
        b.getPersistentData().m_128347_("GZHeadlessFraction", b.m_21223_() / b.m_21233_()); f.bar.m_142711_(Math.max(0, Math.min(1, b.m_21223_() / b.m_21233_())));
        // 2304 is 48 squared: every 20 ticks, players within 48 blocks are added to the bar and
        // all others are removed.
        if (b.f_19797_ % 20 == 0) for (ServerPlayer p : l.m_6907_()) if (p.m_20280_(b) < 2304) f.bar.m_6543_(p); else f.bar.m_6539_(p);
        // Two particles above the head every 6 ticks, of a different type in stage 3.
        if (b.f_19797_ % 6 == 0) l.m_8767_(f.stage == 3 ? ParticleTypes.f_123745_ : ParticleTypes.f_123744_, b.m_20185_(), b.m_20186_() + 2.9D, b.m_20189_(), 2, .12D, .12D, .12D, .008D);
        // If no player is near on the first tick, the timeout counts from now instead of from -1.
        List<Player> ps = players(l, b, 32); if (!ps.isEmpty()) f.lastInteractionTick = l.m_46467_(); if (f.lastInteractionTick < 0) f.lastInteractionTick = l.m_46467_();
        // After 12000 ticks with no player within 32 blocks, the boss and all its helpers are
        // removed.
        if (l.m_46467_() - f.lastInteractionTick >= 12_000L) { FIGHTS.remove(b.m_20148_()); cleanup(l, b, f); b.m_146870_(); return; }
        // With nobody near, the boss freezes; a running attack is cancelled along with its
        // helpers, recovery goes back to 40 and the ward cooldown to 240.
        if (ps.isEmpty()) { halt(b); if (f.attack >= 0) { cleanup(l, b, f); f.attack = -1; f.recovery = 40; f.wardCooldown = 240; } return; }
        if (f.wardCooldown > 0) f.wardCooldown--;
        // A random one of three taunts every 360 ticks, sent to players within 28 blocks.
        if (l.m_46467_() >= f.nextSpeech) { speak(l, b, "§6§lHEADLESS SURVIVOR §8» §7" + new String[]{"No one hides from the harvest.", "Run together. Fall together.", "I survived the end. Will you?"}[b.m_217043_().m_188503_(3)]); f.nextSpeech = l.m_46467_() + 360; }
        // Bombs update on every tick with players near, whatever the boss is doing, so a launched
        // pumpkin keeps flying after its volley.
        tickBombs(l, b, f, ps);
        if (f.attack < 0) {
            // Called on every idle tick, so the focus timer also runs during recovery.
            Player nearest = chooseTarget(l, b, f, ps);
            // Recovery 40 means the boss stands still for 20 ticks and walks toward the target for
            // the last 20; an exposed boss stays still for all of it.
            if (f.recovery > 0) { if (!f.exposed && f.recovery <= 20) approach(b, nearest); else halt(b); f.recovery--; return; }
            f.exposed = false;
            // The ward starts as soon as its cooldown runs out, before the distance and sight
            // checks.
            if (f.wardCooldown <= 0) { begin(l, b, f, HeadlessPattern.WARD, nearest, ps); return; }
            // 196 is 14 squared: a target more than 14 blocks away or out of sight makes the boss
            // close in instead of attacking.
            if (nearest.m_20280_(b) > 196 || !visible(l, b, nearest)) { approach(b, nearest); return; }
            // select receives the stage, the previous attack and a random number from 0 to 9999.
            int attack = HeadlessPattern.select(f.stage, f.previous, b.m_217043_().m_188503_(10_000));
            // A grab the target is out of range for becomes CHARGE, or AXE when CHARGE was the
            // previous attack.
            if (attack == HeadlessPattern.GRAB && !HeadlessPattern.inGrabRange(nearest.m_20280_(b))) attack = f.previous == HeadlessPattern.CHARGE ? HeadlessPattern.AXE : HeadlessPattern.CHARGE;
            // 25 is 5 squared: the melee arcs need the target within 5 blocks, and otherwise use
            // the same fallback as the grab.
            if ((attack == HeadlessPattern.CLEAVE || attack == HeadlessPattern.REAP) && nearest.m_20280_(b) > 25) attack = f.previous == HeadlessPattern.CHARGE ? HeadlessPattern.AXE : HeadlessPattern.CHARGE;
            begin(l, b, f, attack, nearest, ps); return;
        }
        // During an attack the boss is held still and turned along forward every tick; t counts
        // ticks since the windup ended and is negative before that.
        halt(b); face(b, f.forward); f.age++; int wind = HeadlessPattern.windup(f.attack), t = f.age - wind;
        // The telegraph is redrawn every third windup tick.
        if (t < 0) { if (f.age % 3 == 0) telegraph(l, b, f); return; }
        // The ward follows its own timeline and ends only through finish in ward(), so it skips
        // the shared sound and the active() check.
        if (f.attack == HeadlessPattern.WARD) { ward(l, b, f, ps, t); return; }
        if (t == 0) l.m_5594_(null, b.m_20183_(), SoundEvents.f_12317_, SoundSource.HOSTILE, 1, .65f);
        switch (f.attack) {
            case HeadlessPattern.CLEAVE -> { if (t == 0) arc(l, b, f, ps, c.meleeDamage, 4.6D, -.10D); }
            // CHARGE moves 0.65 blocks per tick along forward with collision. A player is hit when
            // their grown box crosses the boss's move segment one block up, or when they are
            // within 2.2 blocks. The charge ends early with 40 ticks of recovery when the boss
            // collides sideways or moves less than about 0.14 blocks, the square root of 0.02.
            case HeadlessPattern.CHARGE -> { Vec3 before = b.m_20182_(); b.m_6478_(MoverType.SELF, f.forward.m_82490_(.65D)); for (Player p : ps) if (p.m_20191_().m_82400_(.6D).m_82371_(before.m_82520_(0, 1, 0), b.m_20182_().m_82520_(0, 1, 0)).isPresent() || p.m_20280_(b) < 2.2D * 2.2D) hit(b, f, p, c.chargeDamage); if (b.f_19862_ || b.m_20182_().m_82557_(before) < .02D) { finish(l, b, f, 40); return; } }
            case HeadlessPattern.WAVE -> wave(l, b, f, ps, t, c.slamDamage);
            case HeadlessPattern.AXE -> axe(l, b, f, ps, t, c.axeDamage);
            case HeadlessPattern.ROOTS -> { if (t == 0) roots(l, b, f, ps, c.rootDamage); }
            // REAP sweeps at t 0 and t 24, then runs a shockwave from t 48 with its time reset to
            // 0; hits is cleared before each part, so each part can strike the same player once.
            case HeadlessPattern.REAP -> { if (t == 0 || t == 24) { f.hits.clear(); arc(l, b, f, ps, c.comboDamage, 4.6D, t == 0 ? 0 : -.10D); } if (t >= 48) { if (t == 48) f.hits.clear(); wave(l, b, f, ps, t - 48, c.slamDamage); } }
            case HeadlessPattern.ORBIT, HeadlessPattern.SPIRAL -> orbit(l, b, f, ps, t, c.axeDamage);
            case HeadlessPattern.GRAB -> grab(l, b, f, t);
            default -> {}
        }
        // Recovery is the larger of the configured attack interval and the attack's own recovery.
        if (t >= HeadlessPattern.active(f.attack)) finish(l, b, f, Math.max(c.attackIntervalTicks, HeadlessPattern.recovery(f.attack)));
    }

    /**
     * Stores the stage, renames the boss and its bar, and swaps the model key so tracking clients
     * attach the model for that stage.
     */
    private static void stage(ServerLevel l, LivingEntity b, Fight f, int stage) {
        f.stage = stage; b.getPersistentData().m_128405_("GZHeadlessStage", stage);
        String name = stage == 1 ? "The Wanderer" : stage == 2 ? "The Harvester" : "The Hollow King";
        b.m_6593_(Component.m_237113_("§6Headless Survivor §7— " + name)); b.m_20340_(true); f.bar.m_6456_(Component.m_237113_("Headless Survivor — " + name));
        b.getPersistentData().m_128359_(BossBridge.MODEL_KEY, ID + "_stage" + stage); BossNetwork.sendAttachTracking(b, ID + "_stage" + stage);
        l.m_5594_(null, b.m_20183_(), SoundEvents.f_12554_, SoundSource.HOSTILE, 1, .65f);
    }

    /**
     * Resets the per-attack state and records the target as chosen now; clearing focus makes
     * chooseTarget pick again after this attack.
     */
    private static void begin(ServerLevel l, LivingEntity b, Fight f, int attack, Player target, List<Player> ps) {
        f.bar.m_6456_(Component.m_237113_("Headless Survivor — " + (f.stage == 1 ? "The Wanderer" : f.stage == 2 ? "The Harvester" : "The Hollow King"))); f.targeted.put(target.m_20148_(), l.m_46467_()); f.focus = null; halt(b); f.attack = attack; f.age = 0; f.hits.clear(); f.marks.clear(); f.origin = b.m_20182_();
        // forward is the horizontal unit vector toward the target; a target straight above or
        // below, with squared length under .01, falls back to +Z.
        Vec3 d = target.m_20182_().m_82546_(b.m_20182_()).m_82542_(1, 0, 1); f.forward = d.m_82556_() < .01D ? new Vec3(0,0,1) : d.m_82541_(); face(b, f.forward);
        // The animation name is looked up by the attack's index, so this list must follow the
        // order of the HeadlessPattern constants.
        String[] names = new String[]{"cleave","charge","shockwave","returning_axe","root_snare","final_reaping","harvest_ward","orbit_axe","spiral_axe","harvest_grab"}; animate(b, names[attack]);
        if (attack == HeadlessPattern.GRAB) f.grabbed = target.m_20148_();
        // ROOTS marks where the up to 5 nearest players stand at begin; the roots strike those
        // spots at t 0, so a player who moves during the windup is missed.
        if (attack == HeadlessPattern.ROOTS) ps.stream().sorted(Comparator.comparingDouble(p -> p.m_20280_(b))).limit(5).forEach(p -> f.marks.add(p.m_20182_()));
        // Pumpkin spots on a golden-angle spiral around the boss, each free, in sight and apart from the others.
        if (attack == HeadlessPattern.WARD) for (int i = 0; i < 32 && f.marks.size() < f.stage + 2; i++) { double a = i * 2.399963D; Vec3 p = ground(l, b.m_20182_().m_82520_(Math.cos(a) * 5, 0, Math.sin(a) * 5)); if (p != null && p.m_82557_(b.m_20182_()) < 65 && l.m_45772_(new AABB(p.f_82479_ - .4, p.f_82480_, p.f_82481_ - .4, p.f_82479_ + .4, p.f_82480_ + 2, p.f_82481_ + .4)) && l.m_45547_(new ClipContext(b.m_20182_().m_82520_(0,1,0), p.m_82520_(0,1,0), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, b)).m_6662_() == HitResult.Type.MISS && f.marks.stream().noneMatch(m -> m.m_82557_(p) < 4)) f.marks.add(p); }
        // Each nearby player gets the warning as an action-bar message.
        for (Player p : ps) p.m_5661_(Component.m_237113_(switch (attack) {
            case HeadlessPattern.CLEAVE -> "§6CLEAVE — dodge behind!";
            case HeadlessPattern.CHARGE -> "§6CHARGE — leave the marked lane!";
            case HeadlessPattern.WAVE -> "§6SHOCKWAVE — jump the ring!";
            case HeadlessPattern.AXE -> "§6RETURNING AXE — dodge both passes!";
            case HeadlessPattern.ROOTS -> "§6ROOT SNARE — leave the orange patches!";
            case HeadlessPattern.REAP -> "§cFINAL REAPING — sweep, sweep, slam!";
            case HeadlessPattern.ORBIT -> "§6ORBITING AXE — keep clear of the marked circle!";
            case HeadlessPattern.SPIRAL -> "§6REAPING SPIRAL — dodge the expanding axe!";
            case HeadlessPattern.GRAB -> "§6HARVEST GRAB — move beyond 10 blocks or break line of sight!";
            default -> "§6HARVEST WARD — destroy every pumpkin!";
        }), true);
        // Draws the telegraph once straight away, before the first three-tick repeat.
        l.m_5594_(null, b.m_20183_(), SoundEvents.f_12009_, SoundSource.HOSTILE, 1, .6f); telegraph(l, b, f);
    }

    // Finds the top of the first solid block with free, dry space above it, searching from 2 blocks above the point down.
    private static Vec3 ground(ServerLevel l, Vec3 point) { BlockPos top = BlockPos.m_274561_(point.f_82479_, point.f_82480_ + 2D, point.f_82481_); for (int i = 0; i < 6; i++) { BlockPos p = top.m_6625_(i); if (!l.m_46805_(p)) return null; BlockState s = l.m_8055_(p); if (!s.m_60812_(l, p).m_83281_() && l.m_8055_(p.m_7494_()).m_60812_(l, p.m_7494_()).m_83281_() && l.m_8055_(p.m_7494_()).m_60819_().m_76178_()) return new Vec3(point.f_82479_, p.m_123342_() + s.m_60812_(l, p).m_83297_(Direction.Axis.Y), point.f_82481_); } return null; }
    /**
     * Lifted .08 blocks so the dot sits above the surface rather than in it.
     */
    private static void dot(ServerLevel l, Vec3 p) { l.m_8767_(ORANGE, p.f_82479_, p.f_82480_ + .08D, p.f_82481_, 1, 0, 0, 0, 0); }
    /**
     * 32 dots at steps of pi/16, which is 11.25 degrees.
     */
    private static void ring(ServerLevel l, Vec3 p, double r) { for (int i = 0; i < 32; i++) { double a = i * Math.PI / 16D; dot(l, p.m_82520_(Math.cos(a) * r, 0, Math.sin(a) * r)); } }
    /**
     * The grab shows its range; ORBIT and SPIRAL show the starting orbit radius, and SPIRAL also a
     * 9-block ring; the ward and ROOTS draw a 1.35-block ring at each mark.
     */
    private static void telegraph(ServerLevel l, LivingEntity b, Fight f) { if (f.attack == HeadlessPattern.GRAB) { ring(l, f.origin, HeadlessPattern.GRAB_RANGE); return; } if (f.attack == HeadlessPattern.ORBIT || f.attack == HeadlessPattern.SPIRAL) { ring(l, f.origin, HeadlessPattern.orbitRadius(f.attack, 0)); if (f.attack == HeadlessPattern.SPIRAL) ring(l, f.origin, 9); return; } if (f.attack == HeadlessPattern.WARD || f.attack == HeadlessPattern.ROOTS) { for (Vec3 p : f.marks) ring(l, p, 1.35); return; }
        // CHARGE and AXE draw two rows of dots 0.85 blocks to each side of the lane for 14 blocks;
        // CLEAVE and REAP draw 19 dots 10 degrees apart on a 4.6-block arc around forward;
        // anything else gets a 1.5-block ring.
        if (f.attack == HeadlessPattern.CHARGE || f.attack == HeadlessPattern.AXE) { Vec3 side = new Vec3(-f.forward.f_82481_, 0, f.forward.f_82479_); for (int i = 1; i <= 14; i++) for (int s : new int[]{-1, 1}) dot(l, f.origin.m_82549_(f.forward.m_82490_(i)).m_82549_(side.m_82490_(.85D * s))); }
        else if (f.attack == HeadlessPattern.CLEAVE || f.attack == HeadlessPattern.REAP) for (int i = -9; i <= 9; i++) { double a = i * Math.PI / 18D; Vec3 v = new Vec3(f.forward.f_82479_ * Math.cos(a) - f.forward.f_82481_ * Math.sin(a), 0, f.forward.f_82479_ * Math.sin(a) + f.forward.f_82481_ * Math.cos(a)); dot(l, f.origin.m_82549_(v.m_82490_(4.6D))); }
        else ring(l, f.origin, 1.5); }
    /**
     * The ray runs from one block above the boss's feet to 0.8 above the player's, checks block
     * collision shapes and ignores fluids.
     */
    private static boolean visible(ServerLevel l, LivingEntity b, Player p) { return l.m_45547_(new ClipContext(b.m_20182_().m_82520_(0,1,0), p.m_20182_().m_82520_(0,.8D,0), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, b)).m_6662_() == HitResult.Type.MISS; }
    /**
     * Damages a player at most once per hits window and only with line of sight; the finally block
     * takes the boss out of OWN_DAMAGE even if the hurt call throws.
     */
    private static void hit(LivingEntity b, Fight f, Player p, double damage) { if (!f.hits.contains(p.m_20148_()) && visible((ServerLevel) b.m_9236_(), b, p)) { f.hits.add(p.m_20148_()); OWN_DAMAGE.add(b.m_20148_()); try { p.m_6469_(b.m_269291_().m_269333_(b), (float) damage); } finally { OWN_DAMAGE.remove(b.m_20148_()); } } }
    /**
     * Players more than 2 blocks above or below the origin are skipped; inArc decides the rest
     * using the range and the cosine limit.
     */
    private static void arc(ServerLevel l, LivingEntity b, Fight f, List<Player> ps, double damage, double range, double cosine) { for (Player p : ps) { Vec3 d = p.m_20182_().m_82546_(f.origin); if (Math.abs(d.f_82480_) < 2 && HeadlessPattern.inArc(d.f_82479_, d.f_82481_, f.forward.f_82479_, f.forward.f_82481_, range, cosine)) hit(b, f, p, damage); } l.m_8767_(ParticleTypes.f_123766_, b.m_20185_(), b.m_20186_() + 1, b.m_20189_(), 8, 1, .3D, 1, 0); }
    /**
     * An expanding ring centred on origin; it must be called with t counting up from 0.
     */
    private static void wave(ServerLevel l, LivingEntity b, Fight f, List<Player> ps, int t, double damage) {
        if (t == 0) BossNetwork.sendSlamTracking(b, HeadlessPattern.SLAM_RADIUS);
        // REAP's closing slam passes 16 to slamRadius, other shockwaves pass 32.
        double r = HeadlessPattern.slamRadius(t, f.attack == HeadlessPattern.REAP ? 16 : 32);
        if (t % 2 == 0) ring(l, f.origin, r);
        // Every 3 ticks, debris particles at 12 points 30 degrees apart on the ring, using the
        // block just below each point.
        if (t % 3 == 0) for (int i = 0; i < 12; i++) { double a = i * Math.PI / 6D; Vec3 at = f.origin.m_82520_(Math.cos(a) * r, 0, Math.sin(a) * r); BlockPos pos = BlockPos.m_274446_(at.m_82520_(0, -.1D, 0)); BlockState block = l.m_8055_(pos); l.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, block), at.f_82479_, at.f_82480_ + .15D, at.f_82481_, 3, .15D, .3D, .15D, .08D); }
        // waveHits gets the horizontal distance, the player's height above the ground beneath
        // them, and the radius; a player with no ground found beneath them is never hit.
        for (Player p : ps) { Vec3 ground = ground(l, p.m_20182_()); if (ground != null && HeadlessPattern.waveHits(Math.hypot(p.m_20185_() - f.origin.f_82479_, p.m_20189_() - f.origin.f_82481_), p.m_20186_() - ground.f_82480_, r)) hit(b, f, p, damage); }
    }
    /**
     * At each mark: a root display, a burst of particles, and a hit on players within 1.35 blocks
     * horizontally and 1.8 vertically.
     */
    private static void roots(ServerLevel l, LivingEntity b, Fight f, List<Player> ps, double damage) {
        for (Vec3 mark : f.marks) { rootDisplay(l, b, mark); l.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_152549_.m_49966_()), mark.f_82479_, mark.f_82480_ + .4D, mark.f_82481_, 25, .7D, .8D, .7D, .08D);
            for (Player p : ps) if (Math.abs(p.m_20186_() - mark.f_82480_) < 1.8D && Math.hypot(p.m_20185_() - mark.f_82479_, p.m_20189_() - mark.f_82481_) < 1.35D) hit(b, f, p, damage); }
    }

    /**
     * An invisible, gravity-free, invulnerable armor stand that carries the root model; the helper
     * branch of tick removes it 14 ticks later.
     */
    private static void rootDisplay(ServerLevel l, LivingEntity b, Vec3 point) {
        ArmorStand root = EntityType.f_20529_.m_20615_(l); if (root == null) return;
        // The attach message is sent only when the entity was actually added.
        root.m_7678_(point.f_82479_, point.f_82480_, point.f_82481_, 0, 0); root.m_20242_(true); root.m_20331_(true); root.m_6842_(true); root.getPersistentData().m_128379_(TEMP, true); root.getPersistentData().m_128362_(OWNER, b.m_20148_()); root.getPersistentData().m_128356_("GZHarvestExpires", l.m_46467_() + 14); root.getPersistentData().m_128359_(BossBridge.MODEL_KEY, "headless_root_snare"); if (l.m_7967_(root)) BossNetwork.sendAttachTracking(root, "headless_root_snare");
    }

    /**
     * The axe sits axeDistance(t) blocks along forward, 1.15 blocks above the origin.
     */
    private static void axe(ServerLevel l, LivingEntity b, Fight f, List<Player> ps, int t, double damage) {
        double distance = HeadlessPattern.axeDistance(t); Vec3 at = f.origin.m_82549_(f.forward.m_82490_(distance)).m_82520_(0, 1.15D, 0);
        // f.axe is set only when the display was added; seeding axeLast gives the first swept
        // segment zero length.
        if (t == 0) { ArmorStand display = EntityType.f_20529_.m_20615_(l); if (display != null) { display.m_20242_(true); display.m_20331_(true); display.m_6842_(true); display.getPersistentData().m_128379_(TEMP, true); display.getPersistentData().m_128362_(OWNER, b.m_20148_()); display.getPersistentData().m_128359_(BossBridge.MODEL_KEY, "headless_returning_axe"); display.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, 0, 0); if (l.m_7967_(display)) { f.axe = display.m_20148_(); BossNetwork.sendAttachTracking(display, "headless_returning_axe"); } } f.axeLast = at; }
        // Clearing hits at t 17 lets the axe strike the same player again on another pass.
        if (t == 17) f.hits.clear();
        // The yaw advances 24 degrees per tick, a full turn every 15 ticks.
        if (f.axe != null) { Entity display = l.m_8791_(f.axe); if (display != null) display.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, t * 24f, 0f); }
        // Each tick tests the segment from the last to the current position against player boxes
        // grown by 0.55 blocks, so a fast axe cannot pass through a player between ticks.
        if (f.axeLast != null) for (Player p : ps) if (p.m_20191_().m_82400_(.55D).m_82371_(f.axeLast, at).isPresent()) hit(b, f, p, damage); f.axeLast = at;
        l.m_8767_(ParticleTypes.f_123744_, at.f_82479_, at.f_82480_, at.f_82481_, 2, .15D, .15D, .15D, 0);
    }

    /**
     * At t 0 the ward spawns pumpkins at the marks and raises the shield. Each later tick drops
     * dead pumpkins, and the ward ends once none are left; until then it summons hordes, launches
     * pumpkin volleys, draws tethers and pulses roots on fixed timers.
     */
    private static void ward(ServerLevel l, LivingEntity b, Fight f, List<Player> ps, int t) {
        // Each pumpkin is a zombie with its AI disabled, no gravity and invisibility, held in
        // place by the helper branch of tick; its health comes from the config and its head slot
        // gets an unbreakable item.
        if (t == 0) { for (Vec3 point : f.marks) { Zombie pumpkin = EntityType.f_20501_.m_20615_(l); if (pumpkin == null) continue; pumpkin.m_7678_(point.f_82479_, point.f_82480_, point.f_82481_, 0, 0); pumpkin.getPersistentData().m_128347_("HarvestX", point.f_82479_); pumpkin.getPersistentData().m_128347_("HarvestY", point.f_82480_); pumpkin.getPersistentData().m_128347_("HarvestZ", point.f_82481_); attribute(pumpkin, Attributes.f_22278_, 1); pumpkin.m_21557_(true); pumpkin.m_20242_(true); pumpkin.m_20225_(true); pumpkin.m_21530_(); pumpkin.m_6842_(true); pumpkin.getPersistentData().m_128379_(TEMP, true); pumpkin.getPersistentData().m_128362_(OWNER, b.m_20148_()); pumpkin.getPersistentData().m_128359_(BossBridge.MODEL_KEY, "headless_harvest_pumpkin"); attribute(pumpkin, Attributes.f_22276_, ContentConfig.headless().pumpkinHealth); pumpkin.m_21153_((float) ContentConfig.headless().pumpkinHealth); attribute(pumpkin, Attributes.f_22281_, 0); ItemStack cap = new ItemStack(Items.f_42047_); cap.m_41784_().m_128379_("Unbreakable", true); pumpkin.m_8061_(EquipmentSlot.HEAD, cap); if (l.m_7967_(pumpkin)) { f.pumpkins.add(pumpkin.m_20148_()); BossNetwork.sendAttachTracking(pumpkin, "headless_harvest_pumpkin"); animate(pumpkin, "emerge"); } }
            // The shield is raised only when at least one pumpkin spawned; if none did, the empty
            // check below ends the ward on the same tick.
            b.getPersistentData().m_128379_("GZHarvestShield", !f.pumpkins.isEmpty()); f.bar.m_6456_(Component.m_237113_("IMMUNE — destroy the harvest pumpkins")); animate(b, "ward_hold"); }
        // Pumpkins that no longer resolve or are dead are removed from the list.
        f.pumpkins.removeIf(id -> { Entity e = l.m_8791_(id); return e == null || !e.m_6084_(); });
        // Breaking the ward lowers the shield, restarts the cooldown from the config, removes
        // bombs and horde, and starts a 120-tick exposed recovery.
        if (f.pumpkins.isEmpty()) { b.getPersistentData().m_128379_("GZHarvestShield", false); f.wardCooldown = ContentConfig.headless().wardCooldownTicks; f.bar.m_6456_(Component.m_237113_("Headless Survivor — EXPOSED")); clearBombs(l,f); clearHorde(l, f); f.exposed = true; finish(l, b, f, 120); animate(b, "stagger"); speak(l, b, "§6§lHEADLESS SURVIVOR §8» §7My harvest... shattered!"); l.m_5594_(null, b.m_20183_(), SoundEvents.f_11983_, SoundSource.HOSTILE, 1, .7f); return; }
        // t 0 counts, so a horde appears at the start and then every 160 ticks.
        if (t % 160 == 0) summonHorde(l, b, f, ps);
        // Each volley goes to the players targeted longest ago.
        if (t % 65 == 25) { List<Player> volley = new ArrayList<>(ps); volley.sort(Comparator.comparingLong(p -> f.targeted.getOrDefault(p.m_20148_(), Long.MIN_VALUE))); for (Player p : volley.subList(0, Math.min(f.stage, volley.size()))) { launchPumpkin(l,b,f,p); f.targeted.put(p.m_20148_(), l.m_46467_()); } }
        // Every 5 ticks, 12-point tether lines from the boss's chest to each pumpkin plus a wavy
        // 32-point ring of radius 2 around the boss.
        if (t % 5 == 0) { for (UUID id : f.pumpkins) { Entity e = l.m_8791_(id); if (e != null) for (int i = 0; i < 12; i++) { Vec3 point = b.m_20182_().m_82520_(0, 1.5D, 0).m_165921_(e.m_20182_().m_82520_(0, .5D, 0), i / 11D); l.m_8767_(ORANGE, point.f_82479_, point.f_82480_, point.f_82481_, 1, 0, 0, 0, 0); } }
            for (int i = 0; i < 32; i++) { double a = i * Math.PI / 16D; l.m_8767_(ORANGE, b.m_20185_() + Math.cos(a) * 2, b.m_20186_() + 1.4D + Math.sin(t * .08D + i) * .9D, b.m_20189_() + Math.sin(a) * 2, 1, 0, 0, 0, 0); } }
        // Roots run on a 100-tick cycle: at 50 the first up to 5 listed players' positions are
        // marked, from 50 to 79 they are ringed every 3 ticks, and at 80 the roots strike after
        // hits is cleared.
        int pulse = t % 100; if (pulse == 50) { f.marks.clear(); ps.stream().limit(5).forEach(p -> f.marks.add(p.m_20182_())); } if (pulse >= 50 && pulse < 80 && t % 3 == 0) f.marks.forEach(m -> ring(l, m, 1.35)); if (pulse == 80) { f.hits.clear(); roots(l, b, f, ps, ContentConfig.headless().rootDamage); }
    }

    // Keeps the current focus for 100 ticks, then picks the player targeted longest ago, nearest first on ties.
    private static Player chooseTarget(ServerLevel l, LivingEntity b, Fight f, List<Player> ps) {
        // A focus younger than 100 ticks is kept while that player is still in the list.
        if (f.focus != null && l.m_46467_() - f.focusSince < 100) for (Player p : ps) if (p.m_20148_().equals(f.focus)) return p;
        // An expired focus is stamped as chosen now, which puts it behind everyone else.
        if (f.focus != null) f.targeted.put(f.focus, l.m_46467_());
        // Players never chosen sort first through Long.MIN_VALUE, and ties go to the nearest; tick
        // returns before this when the list is empty, so orElseThrow has an element.
        Player chosen = ps.stream().min(Comparator.comparingLong((Player p) -> f.targeted.getOrDefault(p.m_20148_(), Long.MIN_VALUE)).thenComparingDouble(p -> p.m_20280_(b))).orElseThrow();
        f.focus = chosen.m_20148_(); f.focusSince = l.m_46467_(); return chosen;
    }
    /**
     * Turns the AI back on and looks at the target. Every 10 ticks, or when navigation is done, it
     * tries a direct path at speed 1.15; if that fails, it tries 8 points 3 blocks around the
     * target at 45-degree steps and follows the first path that reaches its end.
     */
    private static void approach(LivingEntity b, Player target) { if (b instanceof Mob m) { m.m_21557_(false); m.m_21563_().m_24960_(target, 30, 30); if ((b.f_19797_ % 10 == 0 || m.m_21573_().m_26571_()) && !m.m_21573_().m_5624_(target, 1.15D)) for (int i = 0; i < 8; i++) { double a = i * Math.PI / 4D; Path path = m.m_21573_().m_7864_(BlockPos.m_274561_(target.m_20185_() + Math.cos(a) * 3, target.m_20186_(), target.m_20189_() + Math.sin(a) * 3), 1); if (path != null && path.m_77403_()) { m.m_21573_().m_26536_(path, 1.15D); break; } } } }
    /**
     * A marker armor stand set through its saved tag, tagged as a helper of this boss; it returns
     * null when creation or adding fails, and the model is attached only after the add.
     */
    private static ArmorStand display(ServerLevel l, LivingEntity b, Vec3 at, String model) { ArmorStand d = EntityType.f_20529_.m_20615_(l); if (d == null) return null; d.m_20242_(true); d.m_20331_(true); d.m_6842_(true); CompoundTag displayTag = d.m_20240_(new CompoundTag()); displayTag.m_128379_("Marker", true); d.m_20258_(displayTag); d.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, 0, 0); d.getPersistentData().m_128379_(TEMP, true); d.getPersistentData().m_128362_(OWNER, b.m_20148_()); d.getPersistentData().m_128359_(BossBridge.MODEL_KEY, model); if (!l.m_7967_(d)) return null; BossNetwork.sendAttachTracking(d, model); return d; }
    /**
     * ORBIT makes one full turn over its active time and SPIRAL makes one and a half,
     * starting from the facing direction.
     */
    private static void orbit(ServerLevel l, LivingEntity b, Fight f, List<Player> ps, int t, double damage) { double radius = HeadlessPattern.orbitRadius(f.attack, t), angle = Math.atan2(f.forward.f_82481_, f.forward.f_82479_) + t * (f.attack == HeadlessPattern.ORBIT ? Math.PI * 2D / HeadlessPattern.active(HeadlessPattern.ORBIT) : Math.PI * 3D / HeadlessPattern.active(HeadlessPattern.SPIRAL)); Vec3 at = f.origin.m_82520_(Math.cos(angle) * radius, 1.15D, Math.sin(angle) * radius); if (t == 0) { ArmorStand d = display(l, b, at, "headless_returning_axe"); f.axe = d == null ? null : d.m_20148_(); f.axeLast = at; } if (f.axe != null) { Entity d = l.m_8791_(f.axe); if (d != null) d.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, t * 24f, 0f); } for (Player p : ps) if (p.m_20191_().m_82400_(.65D).m_82371_(f.axeLast, at).isPresent()) hit(b, f, p, damage); f.axeLast = at; l.m_8767_(ORANGE, at.f_82479_, at.f_82480_, at.f_82481_, 4, .15D, .15D, .15D, 0); }

    /**
     * The pumpkin lands on the ground under the player at launch time, and no bomb is made when
     * none is found; it starts 2.3 blocks above the boss and the landing ring is drawn at once.
     */
    private static void launchPumpkin(ServerLevel l, LivingEntity b, Fight f, Player player) { Vec3 destination = ground(l, player.m_20182_()); if (destination == null) return; Vec3 start = b.m_20182_().m_82520_(0, 2.3D, 0); ArmorStand d = display(l,b,start,"headless_harvest_pumpkin"); if (d == null) return; f.bombs.add(new Bomb(d.m_20148_(), start, destination)); ring(l,destination,2.5D); player.m_5661_(Component.m_237113_("§6EXPLODING PUMPKIN — leave the marked circle!"), true); l.m_5594_(null,b.m_20183_(),SoundEvents.f_12473_,SoundSource.HOSTILE,1,.6f); }
    // Pumpkins fly on an arc for 36 ticks, then explode on the marked spot.
    private static void tickBombs(ServerLevel l, LivingEntity b, Fight f, List<Player> ps) { Iterator<Bomb> iterator = f.bombs.iterator(); while(iterator.hasNext()){Bomb bomb=iterator.next(); bomb.age++; Entity d=l.m_8791_(bomb.entity); double t=Math.min(1D,bomb.age/36D); Vec3 at=bomb.from.m_165921_(bomb.to,t).m_82520_(0,Math.sin(t*Math.PI)*3D,0); if(d!=null)d.m_7678_(at.f_82479_,at.f_82480_,at.f_82481_,bomb.age*15f,0f); if(bomb.age%3==0)ring(l,bomb.to,2.5D); if(bomb.age<36) continue; if(d!=null)d.m_146870_(); iterator.remove(); l.m_8767_(ParticleTypes.f_123813_,bomb.to.f_82479_,bomb.to.f_82480_+.4D,bomb.to.f_82481_,3,.5D,.4D,.5D,0); l.m_5594_(null,BlockPos.m_274446_(bomb.to),SoundEvents.f_11913_,SoundSource.HOSTILE,1,.8f); for(Player p:ps) if(Math.abs(p.m_20186_()-bomb.to.f_82480_)<2.5D&&Math.hypot(p.m_20185_()-bomb.to.f_82479_,p.m_20189_()-bomb.to.f_82481_)<2.5D&&l.m_45547_(new ClipContext(bomb.to.m_82520_(0,.5D,0),p.m_146892_(),ClipContext.Block.COLLIDER,ClipContext.Fluid.NONE,b)).m_6662_()==HitResult.Type.MISS){OWN_DAMAGE.add(b.m_20148_());try{p.m_6469_(b.m_269291_().m_269333_(b),(float)ContentConfig.headless().pumpkinDamage);}finally{OWN_DAMAGE.remove(b.m_20148_());}}}}
    /**
     * Removes every bomb display and empties the list, so no bomb explodes afterwards.
     */
    private static void clearBombs(ServerLevel l, Fight f){for(Bomb bomb:f.bombs){Entity e=l.m_8791_(bomb.entity);if(e!=null)e.m_146870_();}f.bombs.clear();}

    // Lifts the grabbed player for 20 ticks, then throws them away from the boss; breaks off when the player escapes or leaves sight.
    private static void grab(ServerLevel l, LivingEntity b, Fight f, int t) {
        // The victim is looked up again by UUID on each tick.
        Entity victim = f.grabbed == null ? null : l.m_8791_(f.grabbed);
        // A missing or invalid victim releases the grab, and the attack runs on until its active
        // time ends.
        if (!(victim instanceof ServerPlayer p) || !target(p)) { releaseGrab(l, f); return; }
        // At t 0 range and sight are checked again before the lift's base point is recorded.
        if (t == 0) { if (!HeadlessPattern.inGrabRange(p.m_20280_(b)) || !visible(l, b, p)) { releaseGrab(l, f); return; } p.m_8127_(); f.grabBase = p.m_20182_(); }
        // 16 is 4 squared: moving more than 4 blocks from the base or losing sight breaks the
        // grab.
        if (f.grabBase == null || p.m_20182_().m_82557_(f.grabBase) > 16 || !visible(l, b, p)) { releaseGrab(l, f); return; }
        // Fall grace is pushed 80 ticks ahead on every held tick.
        p.getPersistentData().m_128356_(FALL_GRACE, l.m_46467_() + 80L);
        // The lift rises 1.8 blocks over 12 ticks, so t 6 gives 0.9, and the player is teleported
        // only when the moved box has no collisions. From t 20 the else branch hits with root
        // damage, launches the player 2.1 horizontally and 0.8 up, sends the motion packet
        // straight away, and clears grabbed.
        if (t < 20) { Vec3 hold = f.grabBase.m_82520_(0, 1.8D * Math.min(1D, t / 12D), 0); if (l.m_45756_(p, p.m_20191_().m_82383_(hold.m_82546_(p.m_20182_())))) p.f_8906_.m_9774_(hold.f_82479_, hold.f_82480_, hold.f_82481_, p.m_146908_(), p.m_146909_()); p.m_20256_(Vec3.f_82478_); p.f_19864_ = true;
            // Fall distance is reset each held tick, and every second tick draws a 17-point tether
            // from the boss to the player.
            p.f_19789_ = 0F; if (t % 2 == 0) for (int i = 0; i <= 16; i++) { Vec3 at = b.m_20182_().m_82520_(0,2,0).m_165921_(p.m_20182_().m_82520_(0,.8D,0), i / 16D); l.m_8767_(ORANGE, at.f_82479_, at.f_82480_, at.f_82481_, 1, .03D, .03D, .03D, 0); }
        } else { Vec3 away = p.m_20182_().m_82546_(b.m_20182_()).m_82542_(1,0,1); away = away.m_82556_() < .01D ? f.forward : away.m_82541_(); hit(b, f, p, ContentConfig.headless().rootDamage); p.m_20334_(away.f_82479_ * 2.1D, .8D, away.f_82481_ * 2.1D); p.f_19864_ = true; p.f_19789_ = 0F; p.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(p)); l.m_5594_(null, p.m_20183_(), SoundEvents.f_12314_, SoundSource.HOSTILE, 1, .65f); f.grabbed = null; f.grabBase = null; }
    }

    /**
     * Fall grace is granted only when a lift actually began, that is when grabBase is set.
     */
    private static void releaseGrab(ServerLevel l, Fight f) { Entity victim = f.grabbed == null ? null : l.m_8791_(f.grabbed); if (victim instanceof ServerPlayer p && f.grabBase != null) { p.f_19789_ = 0F; p.getPersistentData().m_128356_(FALL_GRACE, l.m_46467_() + 80L); } f.grabbed = null; f.grabBase = null; }

    /**
     * Cancels the fall while its grace time has not passed; the key is removed on the first fall
     * either way, so one landing uses it up.
     */
    @SubscribeEvent public static void thrownFall(LivingFallEvent e){ CompoundTag n=e.getEntity().getPersistentData(); if(n.m_128441_(FALL_GRACE)){ if(n.m_128454_(FALL_GRACE) >= e.getEntity().m_9236_().m_46467_()) e.setCanceled(true); n.m_128473_(FALL_GRACE); } }

    /**
     * Tops the horde up to the stage limit, at most one wave's size. Spots are 7 blocks out on a
     * golden-angle spiral shifted by game time, and each must have free space and line of sight
     * from the boss; there are at most 32 tries.
     */
    private static void summonHorde(ServerLevel l, LivingEntity b, Fight f, List<Player> ps) { f.horde.removeIf(id -> { Entity z = l.m_8791_(id); return z == null || !z.m_6084_(); }); int count = Math.min(HeadlessPattern.hordeWaveSize(f.stage), HeadlessPattern.hordeLimit(f.stage) - f.horde.size()); int spawned = 0; for (int i = 0; i < 32 && spawned < count; i++) { double a = i * 2.399963D + l.m_46467_() * .01D; Vec3 point = ground(l, b.m_20182_().m_82520_(Math.cos(a) * 7, 0, Math.sin(a) * 7)); if (point == null || !l.m_45772_(new AABB(point.f_82479_ - .4, point.f_82480_, point.f_82481_ - .4, point.f_82479_ + .4, point.f_82480_ + 2, point.f_82481_ + .4)) || l.m_45547_(new ClipContext(b.m_20182_().m_82520_(0,1,0), point.m_82520_(0,1,0), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, b)).m_6662_() != HitResult.Type.MISS) continue;
            // Targets are handed out round-robin over the players; each zombie is marked TEMP and
            // HORDE and owned by the boss.
            Zombie z = EntityType.f_20501_.m_20615_(l); if (z == null) continue; z.m_7678_(point.f_82479_, point.f_82480_, point.f_82481_, 0, 0); z.m_21530_(); z.m_21553_(false); z.f_21346_.m_262460_(g -> true); z.m_6710_(ps.get(spawned % ps.size())); attribute(z, Attributes.f_22281_, 6); attribute(z, Attributes.f_22279_, .28D); attribute(z, Attributes.f_22287_, 0); z.getPersistentData().m_128379_(TEMP, true); z.getPersistentData().m_128379_(HORDE, true); z.getPersistentData().m_128362_(OWNER, b.m_20148_()); ItemStack cap = new ItemStack(Items.f_42047_); cap.m_41784_().m_128379_("Unbreakable", true); z.m_8061_(EquipmentSlot.HEAD, cap); if (l.m_7967_(z)) { f.horde.add(z.m_20148_()); spawned++; l.m_8767_(ParticleTypes.f_123762_, point.f_82479_, point.f_82480_ + .4D, point.f_82481_, 16, .4D, .5D, .4D, .02D); } } }
    /**
     * Every 20 ticks the zombie is removed unless its owner is alive, has a Fight in the ward and
     * still has its shield up. Its target rotates through the players every 80 ticks, offset by
     * entity id, and floorMod keeps the index non-negative.
     */
    private static void tickHorde(ServerLevel l, LivingEntity zombie) { if (zombie.f_19797_ % 20 != 0) return; Entity owner = zombie.getPersistentData().m_128403_(OWNER) ? l.m_8791_(zombie.getPersistentData().m_128342_(OWNER)) : null; Fight f = owner == null ? null : FIGHTS.get(owner.m_20148_()); if (!(owner instanceof LivingEntity boss) || !boss.m_6084_() || f == null || f.attack != HeadlessPattern.WARD || !boss.getPersistentData().m_128471_("GZHarvestShield")) { zombie.m_146870_(); return; } if (zombie instanceof Mob m) { List<Player> ps = players(l, boss, 32); if (!ps.isEmpty()) m.m_6710_(ps.get(Math.floorMod(zombie.m_19879_() + (int)(l.m_46467_() / 80L), ps.size()))); } }
    /**
     * The list is copied and cleared before the removals, so the loop works on a snapshot.
     */
    private static void clearHorde(ServerLevel l, Fight f) { List<UUID> owned = new ArrayList<>(f.horde); f.horde.clear(); for (UUID id : owned) { Entity z = l.m_8791_(id); if (z != null && !z.m_213877_()) z.m_146870_(); } }

    /**
     * Ends an attack. The ward is never stored as previous, so selection after a ward still sees
     * the last real attack.
     */
    private static void finish(ServerLevel l, LivingEntity b, Fight f, int recovery) { releaseGrab(l,f); if (f.axe != null) { Entity axe = l.m_8791_(f.axe); if (axe != null) axe.m_146870_(); f.axe = null; } f.previous = f.attack == HeadlessPattern.WARD ? f.previous : f.attack; f.attack = -1; f.recovery = recovery; animate(b, "recover"); }

    /**
     * Removes every helper, lowers the shield and takes all players off the bar; the caller
     * removes the FIGHTS entry when needed.
     */
    private static void cleanup(ServerLevel l, LivingEntity b, Fight f) { releaseGrab(l,f); clearHorde(l,f); clearBombs(l,f); List<UUID> pumpkins = new ArrayList<>(f.pumpkins); f.pumpkins.clear(); for (UUID id : pumpkins) { Entity e = l.m_8791_(id); if (e != null && !e.m_213877_()) e.m_146870_(); } UUID axeId = f.axe; f.axe = null; if (axeId != null) { Entity e = l.m_8791_(axeId); if (e != null && !e.m_213877_()) e.m_146870_(); } b.getPersistentData().m_128379_("GZHarvestShield", false); f.bar.m_7706_(); }
    /**
     * Any living entity leaving a server level drops its Fight, so a boss that comes back restarts
     * from its stored stage and health fraction.
     */
    @SubscribeEvent public static void leaving(EntityLeaveLevelEvent e){ if(e.getLevel() instanceof ServerLevel l && e.getEntity() instanceof LivingEntity b){ Fight f=FIGHTS.remove(b.m_20148_()); if(f!=null)cleanup(l,b,f);} }
    /**
     * Static state outlives a server, so it is cleared when the server stops.
     */
    @SubscribeEvent public static void stopped(ServerStoppedEvent e){FIGHTS.clear(); OWN_DAMAGE.clear();}
    /**
     * Applied in order: a shielded boss takes no attacks; non-horde helpers can be hurt only by
     * players; and damage whose source is a boss is cancelled outside its OWN_DAMAGE windows.
     */
    @SubscribeEvent public static void attack(LivingAttackEvent e){ LivingEntity victim=e.getEntity(); if(isBoss(victim)&&victim.getPersistentData().m_128471_("GZHarvestShield")){e.setCanceled(true);return;} if(victim.getPersistentData().m_128471_(TEMP)&&!victim.getPersistentData().m_128471_(HORDE)&&!(e.getSource().m_7639_() instanceof Player)){e.setCanceled(true);return;} if(e.getSource().m_7639_() instanceof LivingEntity b&&isBoss(b)&&!OWN_DAMAGE.contains(b.m_20148_()))e.setCanceled(true); }
    /**
     * A second guard at the hurt stage for the shielded boss.
     */
    @SubscribeEvent public static void damage(LivingHurtEvent e){ if(isBoss(e.getEntity())&&e.getEntity().getPersistentData().m_128471_("GZHarvestShield"))e.setCanceled(true); }
    /**
     * Helpers drop nothing; the boss keeps only halloween_token stacks.
     */
    @SubscribeEvent public static void drops(LivingDropsEvent e){ if(e.getEntity().getPersistentData().m_128471_(TEMP))e.setCanceled(true); else if(isBoss(e.getEntity()))e.getDrops().removeIf(d -> !d.m_32055_().m_150930_(GzContent.ALL.get("halloween_token").get())); }
    @SubscribeEvent public static void experience(LivingExperienceDropEvent e){ if(e.getEntity().getPersistentData().m_128471_(TEMP))e.setDroppedExperience(0); }
    @SubscribeEvent public static void grief(EntityMobGriefingEvent e){ if(e.getEntity() instanceof LivingEntity b && isBoss(b))e.setResult(Event.Result.DENY); }
    /**
     * Chat message to target players within 28 blocks.
     */
    private static void speak(ServerLevel l, LivingEntity b, String text) { for (Player p : players(l, b, 28)) p.m_213846_(Component.m_237113_(text)); }
    // Death in stages 1 and 2 is cancelled and moves the boss to the next stage at full health.
    @SubscribeEvent public static void death(LivingDeathEvent e) {
        // Only a boss in a server level is handled.
        LivingEntity b = e.getEntity(); if (!isBoss(b) || !(b.m_9236_() instanceof ServerLevel l)) return;
        Fight current = FIGHTS.get(b.m_20148_());
        // The stage just finished comes from the Fight, or from the stored stage clamped to 1..3
        // when there is none.
        int completed = current == null ? Math.max(1, Math.min(3, b.getPersistentData().m_128451_("GZHeadlessStage"))) : current.stage;
        // Cancels the death, makes a Fight if needed, clears the attack state, restores full
        // health with the configured maximum, and starts the next stage with an exposed 40-tick
        // recovery.
        if (completed < 3) { e.setCanceled(true); if (current == null) { current = new Fight(); FIGHTS.put(b.m_20148_(), current); } cleanup(l, b, current); current.axe = null; current.attack = -1; current.age = 0; current.marks.clear(); current.hits.clear(); current.recovery = 40; current.exposed = true; current.focus = null; PatientZeroHealth.ensure(b); attribute(b, Attributes.f_22276_, ContentConfig.headless().health); b.m_21153_(b.m_21233_()); b.f_20919_ = 0; b.getPersistentData().m_128347_("GZHeadlessFraction", 1); current.bar.m_142711_(1); stage(l, b, current, completed + 1); halt(b); animate(b, "transition"); return; }
        // Stage 3 death is final: the fight is removed and its helpers cleaned up.
        Fight fight = FIGHTS.remove(e.getEntity().m_20148_()); if (fight != null) cleanup(l, e.getEntity(), fight);
        ContentConfig.HeadlessSettings c = ContentConfig.headless(); speak(l, e.getEntity(), "§6§lHEADLESS SURVIVOR §8» §7The harvest... will return...");
        // Only halloween_token specs drop, through dropRange; "halloween_token:2-4" gives 2 plus a
        // random 0 to 2, so 2 to 4 tokens.
        for (String d : c.guaranteedDrops) if (d.startsWith("halloween_token:")) dropRange(l, e.getEntity(), d);
        l.m_8767_(ParticleTypes.f_123745_, e.getEntity().m_20185_(), e.getEntity().m_20186_() + 1, e.getEntity().m_20189_(), 160, 3, 3, 3, .18D);
        l.m_8767_(ParticleTypes.f_123771_, e.getEntity().m_20185_(), e.getEntity().m_20186_() + 1, e.getEntity().m_20189_(), 85, 2.5D, 2.5D, 2.5D, .12D);
    }
    // Spec format "item:min-max"; malformed specs drop nothing.
    private static void dropRange(ServerLevel l, LivingEntity b, String spec){ try{String[] p=spec.split(":"),r=p[1].split("-"); int n=Integer.parseInt(r[0])+b.m_217043_().m_188503_(Integer.parseInt(r[1])-Integer.parseInt(r[0])+1); drop(l,b,p[0],n);}catch(Exception ignored){} }
    /**
     * Spec format "item:chance": one item drops when a random double is below the chance, so 0.25
     * drops a quarter of the time; malformed specs drop nothing.
     */
    private static void dropChance(ServerLevel l, LivingEntity b, String spec){ try{String[] p=spec.split(":"); if(b.m_217043_().m_188500_()<Double.parseDouble(p[1]))drop(l,b,p[0],1);}catch(Exception ignored){} }
    /**
     * An id missing from GzContent.ALL drops nothing.
     */
    private static void drop(ServerLevel l, LivingEntity b, String id, int n){RegistryObject<Item> ro=GzContent.ALL.get(id); if(ro!=null)b.m_19983_(new ItemStack(ro.get(),n));}
    /**
     * Static event holder, not meant to be instantiated.
     */
    private HeadlessSurvivor(){}
}
