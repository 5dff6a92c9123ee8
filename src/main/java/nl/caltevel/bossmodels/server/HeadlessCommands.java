/*
 * Registers an operator-only "gzheadless" command with "spawn" and "remove" subcommands for
 * testing Headless Survivor encounters. Spawning creates a Ravager, tags its persistent data with
 * the boss model key and a test flag, tunes two attributes, adds it to the player's level and only
 * then tells tracking clients to attach the model. Removal finds the nearest tagged boss near the
 * player, detaches the model on clients and then discards the entity. Both handlers return 1 on
 * success and 0 on failure as the command result.
 */
package nl.caltevel.bossmodels.server;

import java.util.Comparator;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import nl.caltevel.bossmodels.network.BossNetwork;

/** Test commands for Headless Survivor encounters. */
@Mod.EventBusSubscriber(modid = "caltevel_bossmodels", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class HeadlessCommands {
    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        // The requires check runs before either subcommand, so players below permission level 2
        // cannot use either one.
        event.getDispatcher().register(Commands.m_82127_("gzheadless")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("spawn")
                        .executes(ctx -> spawn(ctx.getSource().m_81375_())))
                .then(Commands.m_82127_("remove")
                        .executes(ctx -> removeNearest(ctx.getSource().m_81375_()))));
    }

    /**
     * Public, unlike removeNearest, so it can be called from outside the command tree.
     */
    public static int spawn(ServerPlayer player) {
        Ravager boss = EntityType.f_20518_.m_20615_(player.m_284548_());
        if (boss == null) return 0;
        // Offsets five blocks along the horizontal parts of the player's look vector; the Y
        // coordinate is the player's own height.
        double x = player.m_20185_() + player.m_20154_().f_82479_ * 5.0D;
        double z = player.m_20189_() + player.m_20154_().f_82481_ * 5.0D;
        // Yaw is the player's plus 180 degrees so the boss faces back toward the player.
        boss.m_7678_(x, player.m_20186_(), z, player.m_146908_() + 180.0F, 0.0F);
        boss.m_21530_();
        // These tags are what the isBoss filter in removeNearest is expected to match.
        boss.getPersistentData().m_128359_(BossBridge.MODEL_KEY, HeadlessSurvivor.ID);
        boss.getPersistentData().m_128379_(BossBridge.TEST_KEY, true);
        AttributeInstance attack = boss.m_21051_(Attributes.f_22281_);
        if (attack != null) attack.m_22100_(5.0D);
        AttributeInstance speed = boss.m_21051_(Attributes.f_22279_);
        if (speed != null) {
            speed.m_22100_(0.24D);
        }
        // The attach packet is sent only after a successful add, so clients are never told about
        // an entity that is not in the level.
        if (!player.m_284548_().m_7967_(boss)) return 0;
        BossNetwork.sendAttachTracking(boss, HeadlessSurvivor.ID);
        player.m_213846_(Component.m_237113_("[GZBoss] Spawned Headless Survivor test boss with enlarged hitbox. UUID=" + boss.m_20148_()).m_130940_(ChatFormatting.GREEN));
        return 1;
    }

    private static int removeNearest(ServerPlayer player) {
        // Searches the player's bounding box grown by 64 on every side and keeps the candidate
        // with the smallest squared distance.
        Ravager boss = player.m_284548_().m_6443_(Ravager.class,
                        player.m_20191_().m_82400_(64.0D), HeadlessSurvivor::isBoss)
                .stream()
                .min(Comparator.comparingDouble(entity -> entity.m_20280_(player)))
                .orElse(null);
        if (boss == null) {
            player.m_213846_(Component.m_237113_("[GZBoss] No Headless Survivor found within 64 blocks.").m_130940_(ChatFormatting.YELLOW));
            return 0;
        }
        // Detaching before discarding lets clients drop the model while the entity still exists.
        BossNetwork.sendDetachTracking(boss);
        boss.m_146870_();
        player.m_213846_(Component.m_237113_("[GZBoss] Headless Survivor removed.").m_130940_(ChatFormatting.YELLOW));
        return 1;
    }

    private HeadlessCommands() {
    }
}
