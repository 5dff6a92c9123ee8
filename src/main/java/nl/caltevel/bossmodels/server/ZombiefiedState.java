/*
 * Holds the Zombiefied state as a deadline in overworld game time and keeps a player protected
 * from all harm while that deadline is ahead. begin writes the deadline and applies the effect,
 * and reconcile later either ends the state or realigns the effect's duration. High-priority
 * handlers cancel attack, hurt, damage and death events for an active player and refuse removal of
 * the effect.
 */
package nl.caltevel.bossmodels.server;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import nl.caltevel.bossmodels.content.ZombiefiedEffect;

/**
 * Tracks the Zombiefied state by an absolute deadline stored in the player's
 * persistent data.
 *
 * <p>The stored deadline is authoritative; the visible MobEffect is resynchronized
 * from it on every tick, login and dimension change.</p>
 */
public final class ZombiefiedState {
    private static final String UNTIL = "GZZombiefiedUntil";
    /**
     * Length in ticks; 600 is 30 seconds at 20 ticks per second.
     */
    public static final int DURATION = 600;
    private ZombiefiedState() { }

    /**
     * The overworld clock is used, so the deadline is measured the same way in every dimension.
     */
    private static long now(ServerPlayer player) { return player.f_8924_.m_129783_().m_46467_(); }
    public static boolean active(Player player) {
        // Non-server players are never active, and a missing key reads as 0, which is always in
        // the past.
        return player instanceof ServerPlayer sp && sp.getPersistentData().m_128454_(UNTIL) > now(sp);
    }

    /**
     * Reconciling first clears an expired deadline, with its aftermath, before the active check.
     * The method returns false for a player who is already affected or is dead.
     */
    public static boolean begin(ServerPlayer player) {
        reconcile(player);
        if (active(player) || !player.m_6084_()) return false;
        player.getPersistentData().m_128356_(UNTIL, now(player) + DURATION);
        player.m_7292_(new MobEffectInstance(ZombiefiedEffect.ZOMBIEFIED.get(), DURATION, 0, false, true, true));
        return true;
    }

    private static void reconcile(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        if (!data.m_128441_(UNTIL)) return;
        long remaining = data.m_128454_(UNTIL) - now(player);
        // Zero remaining counts as expired, matching the strict comparison in active.
        if (remaining <= 0L) {
            // The key is dropped before the effect is removed, so the remove handler sees the
            // player as inactive and lets the removal through.
            data.m_128473_(UNTIL);
            player.m_21195_(ZombiefiedEffect.ZOMBIEFIED.get());
            // Once the state expires the player is left weakened and nearly starving.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 300, 0));
            // Food drops to 2 while saturation and exhaustion reset to 0, and fall distance is
            // cleared.
            player.m_36324_().m_38705_(2);
            player.m_36324_().m_38717_(0.0F);
            player.m_36324_().m_150378_(0.0F);
            player.f_19789_ = 0.0F;
            return;
        }
        // The effect is reapplied when it is missing or its duration differs from the remaining
        // time by more than 2 ticks. For example, with 400 remaining and 395 left on the effect it
        // is reset to 400, capped at DURATION.
        if (!player.m_21023_(ZombiefiedEffect.ZOMBIEFIED.get())
                || Math.abs(player.m_21124_(ZombiefiedEffect.ZOMBIEFIED.get()).m_19557_() - remaining) > 2L) {
            // The old instance is removed first, because adding an effect over an existing one
            // would keep the longer duration instead of shortening it.
            player.m_6234_(ZombiefiedEffect.ZOMBIEFIED.get());
            player.m_7292_(new MobEffectInstance(ZombiefiedEffect.ZOMBIEFIED.get(), (int) Math.min(DURATION, remaining), 0, false, true, true));
        }
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        // Only the END phase on the server runs reconcile, once per tick.
        if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player) reconcile(player);
    }
    @SubscribeEvent public static void login(PlayerEvent.PlayerLoggedInEvent event) { if (event.getEntity() instanceof ServerPlayer player) reconcile(player); }
    @SubscribeEvent public static void dimension(PlayerEvent.PlayerChangedDimensionEvent event) { if (event.getEntity() instanceof ServerPlayer player) reconcile(player); }

    /**
     * HIGHEST priority cancels these events before other listeners handle them.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void attack(LivingAttackEvent event) { if (event.getEntity() instanceof Player player && active(player)) event.setCanceled(true); }
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void hurt(LivingHurtEvent event) { if (event.getEntity() instanceof Player player && active(player)) event.setCanceled(true); }
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void damage(LivingDamageEvent event) { if (event.getEntity() instanceof Player player && active(player)) event.setCanceled(true); }
    /**
     * Cancelling death alone would leave the player at zero health, so health is raised to at
     * least 1.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void death(LivingDeathEvent event) { if (event.getEntity() instanceof Player player && active(player)) { event.setCanceled(true); player.m_21153_(Math.max(1.0F, player.m_21223_())); } }
    /**
     * While the deadline is pending, any removal of the effect is cancelled, so only reconcile
     * ends it.
     */
    @SubscribeEvent public static void remove(MobEffectEvent.Remove event) { if (event.getEffect() == ZombiefiedEffect.ZOMBIEFIED.get() && event.getEntity() instanceof Player player && active(player)) event.setCanceled(true); }
}
