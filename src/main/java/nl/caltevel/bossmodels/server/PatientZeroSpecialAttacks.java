/*
 * Runs two timed boss attacks, a delayed ground slam and a tentacle grab, whose state is kept in
 * the boss's persistent NBT tag rather than in fields. startSlam and startGrab arm an attack by
 * writing a deadline or a start tick, recording which special ran last, and halting the boss. tick
 * must then be called with the same clock each server tick to advance the armed attack. A pending
 * slam takes precedence over a grab, and tick returns false only when there is no grab or the grab
 * has just been dropped.
 */
package nl.caltevel.bossmodels.server;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import nl.caltevel.bossmodels.content.PatientZeroContent;
import nl.caltevel.bossmodels.network.BossNetwork;

import org.joml.Vector3f;

public final class PatientZeroSpecialAttacks {
    /**
     * RED marks the slam impact and the grab release, and TISSUE draws the tentacle.
     */
    private static final DustParticleOptions RED = new DustParticleOptions(new Vector3f(0.95F, 0.025F, 0.04F), 1.7F);
    private static final DustParticleOptions TISSUE = new DustParticleOptions(new Vector3f(0.32F, 0.025F, 0.045F), 1.9F);

    /**
     * Only living players who are neither in creative nor spectating count; this filters slam
     * victims and ends a grab.
     */
    private static boolean target(Player p) { return p.m_6084_() && !p.m_7500_() && !p.m_5833_(); }

    /**
     * Clears mob pathing and zeroes horizontal velocity while keeping the vertical part, so the
     * boss can still fall while it is held.
     */
    private static void stop(LivingEntity boss) {
        if (boss instanceof Mob mob) mob.m_21573_().m_26573_();
        boss.m_20334_(0.0, boss.m_20184_().f_82480_, 0.0);
    }

    /**
     * The slam lands 12 ticks later: with now 1000 it fires on the first tick call at 1012 or
     * after.
     */
    public static void startSlam(LivingEntity boss, long now) {
        CompoundTag root = boss.getPersistentData();
        root.m_128356_("PZSlamAt073", now + 12L);
        root.m_128405_("PZLastSpecial", 3);
        stop(boss);
    }

    /**
     * Non-server players return before any state is written. The stored position anchors both the
     * lift and the release floor, and config damage below zero is clamped to 0.
     */
    public static void startGrab(LivingEntity boss, Player raw, long now) {
        if (!(raw instanceof ServerPlayer player)) return;
        CompoundTag root = boss.getPersistentData();
        root.m_128362_("PZGrab073", player.m_20148_());
        root.m_128356_("PZGrabStart073", now);
        root.m_128347_("PZGrabX073", player.m_20185_());
        root.m_128347_("PZGrabY073", player.m_20186_());
        root.m_128347_("PZGrabZ073", player.m_20189_());
        root.m_128405_("PZLastSpecial", 4);
        stop(boss);
        player.m_6469_(boss.m_269291_().m_269333_(boss), (float) Math.max(0.0, PatientZeroContent.boss().tentacleGrab.damage));
        // Fall-damage grace period for the grabbed player.
        player.getPersistentData().m_128356_("PZFallGrace", now + 100L);
    }

    public static boolean tick(ServerLevel level, LivingEntity boss, long now) {
        CompoundTag root = boss.getPersistentData();
        if (root.m_128441_("PZSlamAt073")) {
            stop(boss);
            // Until the deadline the boss is re-stopped every tick, and true is returned so the
            // pending slam counts as busy.
            if (now < root.m_128454_("PZSlamAt073")) return true;
            // The key is removed before the effect is applied, so each slam fires once.
            root.m_128473_("PZSlamAt073");
            var config = PatientZeroContent.boss().groundSlam;
            // The range is clamped to 0..32, so a configured 40 becomes 32 and -5 becomes 0.
            double radius = Math.max(0.0, Math.min(32.0, config.range));
            for (Player player : level.m_6443_(Player.class, boss.m_20191_().m_82400_(radius), PatientZeroSpecialAttacks::target)) {
                // The query box is a cube around the hitbox, so the exact distance check trims its
                // corners and line of sight skips players behind walls.
                if (player.m_20270_(boss) > radius || !boss.m_142582_(player)) continue;
                player.m_6469_(boss.m_269291_().m_269333_(boss), (float) Math.max(0.0, config.damage));
                // Y is zeroed before normalizing, giving a flat unit direction; the push is 0.6
                // outward plus a fixed 0.55 upward.
                Vec3 away = player.m_20182_().m_82546_(boss.m_20182_()).m_82542_(1.0, 0.0, 1.0).m_82541_();
                player.m_5997_(away.f_82479_ * 0.6, 0.55, away.f_82481_ * 0.6);
                player.f_19864_ = true;
                player.getPersistentData().m_128356_("PZFallGrace", now + 80L);
            }
            BossNetwork.sendSlamTracking(boss, radius);
            level.m_8767_(RED, boss.m_20185_(), boss.m_20186_() + 0.12, boss.m_20189_(), 60, 1.2, 0.12, 1.2, 0.02);
            level.m_5594_(null, boss.m_20183_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 1.2F, 0.65F);
            return true;
        }
        if (!root.m_128403_("PZGrab073")) return false;
        Entity candidate = level.m_8791_(root.m_128342_("PZGrab073"));
        // The grab ends without a release if the player is gone, no longer a valid target, or more
        // than 8 blocks away.
        if (!(candidate instanceof ServerPlayer player) || !target(player) || player.m_20270_(boss) > 8.0F) {
            root.m_128473_("PZGrab073");
            return false;
        }
        stop(boss);
        long age = now - root.m_128454_("PZGrabStart073");
        // A grab that is not ticked between ages 22 and 30 is dropped without the release slam, as
        // is one whose start lies in the future.
        if (age < 0 || age > 30) {
            root.m_128473_("PZGrab073");
            return false;
        }
        Vec3 anchor = new Vec3(root.m_128459_("PZGrabX073"), root.m_128459_("PZGrabY073"), root.m_128459_("PZGrabZ073"));
        if (age >= 22) {
            root.m_128473_("PZGrab073");
            // Lower the player in quarter-block steps while the space stays free,
            // never below the height at which the grab started.
            Vec3 safeRelease = player.m_20182_();
            double testY = player.m_20186_() - 0.25;
            // The small tolerance lets a step that lands exactly on the anchor height count. From
            // anchor+2.0 it tries +1.75, +1.5 … down to +0.0 and keeps the last free one.
            while (testY >= anchor.f_82480_ - 0.001) {
                Vec3 candidateRelease = new Vec3(player.m_20185_(), Math.max(anchor.f_82480_, testY), player.m_20189_());
                // The check shifts the current hitbox by the offset, and the first blocked step
                // ends the descent.
                if (!level.m_45756_(player, player.m_20191_().m_82383_(candidateRelease.m_82546_(player.m_20182_())))) break;
                safeRelease = candidateRelease;
                testY -= 0.25;
            }
            player.f_8906_.m_9774_(safeRelease.f_82479_, safeRelease.f_82480_, safeRelease.f_82481_, player.m_146908_(), player.m_146909_());
            // Forced downward velocity and zeroed fall distance make the drop look like a slam,
            // without the drop adding fall damage of its own.
            player.m_20334_(0.0, -0.8, 0.0);
            player.f_19864_ = true;
            player.f_19789_ = 0.0F;
            player.getPersistentData().m_128356_("PZFallGrace", now + 80L);
            player.m_6469_(boss.m_269291_().m_269333_(boss), (float) Math.max(0.0, PatientZeroContent.boss().grabSlamDamage));
            level.m_8767_(RED, player.m_20185_(), player.m_20186_() + 0.15, player.m_20189_(), 35, 0.65, 0.12, 0.65, 0.02);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12600_, SoundSource.HOSTILE, 1.0F, 0.65F);
            return true;
        }
        // Lift the player up to two blocks above the grab point over the first ten ticks.
        double liftScale = Math.min(1.0, age / 10.0);
        Vec3 liftedPosition = anchor.m_82520_(0.0, 2.0 * liftScale, 0.0);
        Vec3 delta = liftedPosition.m_82546_(player.m_20182_());
        // If the lifted box would collide, the player is not moved but is still frozen below.
        if (level.m_45756_(player, player.m_20191_().m_82383_(delta))) {
            player.f_8906_.m_9774_(liftedPosition.f_82479_, liftedPosition.f_82480_, liftedPosition.f_82481_, player.m_146908_(), player.m_146909_());
        }
        player.m_20256_(Vec3.f_82478_);
        player.f_19864_ = true;
        player.f_19789_ = 0.0F;
        // Particles are drawn on even ages only, halving the packet count.
        if (age % 2L == 0L) tentacle(level, boss, player, age);
        return true;
    }

    /**
     * Draws 19 points from 1.9 above the boss to the player's middle, arched by a sine that peaks
     * 0.65 higher at the midpoint. It also draws a ring of 10 points with radius 0.45 around the
     * player, stacked at three heights and rotating 0.15 radians per tick of age.
     */
    private static void tentacle(ServerLevel level, LivingEntity boss, Player player, long age) {
        Vec3 start = boss.m_20182_().m_82520_(0.0, 1.9, 0.0), end = player.m_20182_().m_82520_(0.0, 0.9, 0.0);
        for (int i = 0; i <= 18; i++) {
            double t = i / 18.0;
            Vec3 p = start.m_165921_(end, t).m_82520_(0.0, Math.sin(t * Math.PI) * 0.65, 0.0);
            level.m_8767_(TISSUE, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.025, 0.025, 0.025, 0.0);
        }
        for (int i = 0; i < 10; i++) {
            double a = Math.PI * 2.0 * i / 10.0 + age * 0.15;
            level.m_8767_(TISSUE, end.f_82479_ + Math.cos(a) * 0.45, end.f_82480_ + (i % 3) * 0.18, end.f_82481_ + Math.sin(a) * 0.45, 1, 0, 0, 0, 0);
        }
    }

    private PatientZeroSpecialAttacks() { }
}
