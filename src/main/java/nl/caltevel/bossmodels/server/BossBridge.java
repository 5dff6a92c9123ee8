/*
 * Binds boss models to entities on the server side. The gzboss commands write a model id into an
 * entity's persistent data under MODEL_KEY. They then push attach, animation or detach messages
 * through BossNetwork. onStartTracking replays the attach to each player who starts tracking a
 * tagged entity later, so the stored tag is what keeps late viewers in sync. Test commands spawn
 * zombies marked with TEST_KEY near the calling player and find them again. Chat ids pass through
 * normalize before being stored or sent, and UUID arguments resolve through find across every
 * loaded level.
 */
package nl.caltevel.bossmodels.server;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Comparator;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import nl.caltevel.bossmodels.config.BossModelsConfig;
import nl.caltevel.bossmodels.network.BossNetwork;

@Mod.EventBusSubscriber(modid = "caltevel_bossmodels", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BossBridge {
    /**
     * Persistent-data key holding the bound model id. A blank or absent value means unbound, which
     * is how onStartTracking, animate and nearestTestBoss tell bound entities from ordinary ones.
     */
    public static final String MODEL_KEY = "GZBossModel";
    /**
     * Boolean flag set only by testSpawn. nearestTestBoss requires it, so testanimate and
     * testremove never touch entities bound through bind or bindnearest.
     */
    public static final String TEST_KEY = "GZBossTestEntity";
    /**
     * Shared by animate and testAnimate. Each animation send takes the next value, starting at 1,
     * so serials are unique and increasing across both commands while the class is loaded.
     */
    private static final AtomicLong ANIMATION_SERIAL = new AtomicLong();

    private BossBridge() {}

    @SubscribeEvent
    public static void onCommands(RegisterCommandsEvent event) {
        // The whole tree needs permission level 2 and the mythic command bridge config flag. The
        // flag is read each time the requirement is checked, so toggling it changes access without
        // registering again. bindnearest uses radius 8 when none is given, and testspawn uses the
        // patient_zero model when none is given.
        event.getDispatcher().register(Commands.m_82127_("gzboss")
                .requires(source -> source.m_6761_(2) && BossModelsConfig.ENABLE_MYTHIC_COMMAND_BRIDGE.get())
                .then(Commands.m_82127_("bind")
                        .then(Commands.m_82129_("uuid", StringArgumentType.word())
                                .then(Commands.m_82129_("model", StringArgumentType.word())
                                        .executes(ctx -> bind(ctx.getSource().m_81377_(), StringArgumentType.getString(ctx, "uuid"),
                                                StringArgumentType.getString(ctx, "model"), ctx.getSource())))))
                .then(Commands.m_82127_("bindnearest")
                        .then(Commands.m_82129_("model", StringArgumentType.word())
                                .executes(ctx -> bindNearest(ctx.getSource(),
                                        StringArgumentType.getString(ctx, "model"), 8))
                                .then(Commands.m_82129_("radius", IntegerArgumentType.integer(1, 64))
                                        .executes(ctx -> bindNearest(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "model"),
                                                IntegerArgumentType.getInteger(ctx, "radius"))))))
                .then(Commands.m_82127_("animate")
                        .then(Commands.m_82129_("uuid", StringArgumentType.word())
                                .then(Commands.m_82129_("animation", StringArgumentType.word())
                                        .executes(ctx -> animate(ctx.getSource().m_81377_(), StringArgumentType.getString(ctx, "uuid"),
                                                StringArgumentType.getString(ctx, "animation"), ctx.getSource())))))
                .then(Commands.m_82127_("unbind")
                        .then(Commands.m_82129_("uuid", StringArgumentType.word())
                                .executes(ctx -> unbind(ctx.getSource().m_81377_(), StringArgumentType.getString(ctx, "uuid"), ctx.getSource()))))
                .then(Commands.m_82127_("inspect")
                        .then(Commands.m_82129_("uuid", StringArgumentType.word())
                                .executes(ctx -> inspect(ctx.getSource().m_81377_(), StringArgumentType.getString(ctx, "uuid"), ctx.getSource()))))
                .then(Commands.m_82127_("testspawn")
                        .executes(ctx -> testSpawn(ctx.getSource(), "patient_zero"))
                        .then(Commands.m_82129_("model", StringArgumentType.word())
                                .executes(ctx -> testSpawn(ctx.getSource(), StringArgumentType.getString(ctx, "model")))))
                .then(Commands.m_82127_("testanimate")
                        .then(Commands.m_82129_("animation", StringArgumentType.word())
                                .executes(ctx -> testAnimate(ctx.getSource(),
                                        StringArgumentType.getString(ctx, "animation")))))
                .then(Commands.m_82127_("testremove")
                        .executes(ctx -> testRemove(ctx.getSource()))));
    }

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        // Only server players get the packet. The target's stored tag is read on every tracking
        // start, so a player who comes into range after the bind still receives the model.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        Entity target = event.getTarget();
        String model = target.getPersistentData().m_128461_(MODEL_KEY);
        // An untagged entity reads as blank here, so ordinary mobs cause no packet.
        if (!model.isBlank()) {
            BossNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new BossNetwork.AttachPacket(target.m_19879_(), model));
        }
    }

    private static int bindNearest(CommandSourceStack source, String rawModel, int radius) {
        // The config check comes before any parsing or searching, so a disabled server answers the
        // same way whatever arguments are given.
        if (!BossModelsConfig.ALLOW_VANILLA_ENTITY_REPLACEMENT.get()) {
            source.m_81352_(Component.m_237113_("[GZBoss] Vanilla entity replacement is disabled in the common config."));
            return 0;
        }
        String model = normalize(rawModel, 64);
        if (model.isBlank()) { source.m_81352_(Component.m_237113_("[GZBoss] Invalid model id.")); return 0; }
        ServerLevel level = source.m_81372_();
        Vec3 pos = source.m_81371_();
        // The box is a cube of side 2 * radius centred on the command source. For example, radius
        // 8 at (0, 64, 0) spans (-8, 56, -8) to (8, 72, 8). The corners lie farther than radius,
        // so "within radius" in the failure message holds per axis.
        AABB box = new AABB(pos.f_82479_ - radius, pos.f_82480_ - radius, pos.f_82481_ - radius, pos.f_82479_ + radius, pos.f_82480_ + radius, pos.f_82481_ + radius);
        // Candidates are alive, non-player living entities. The sort puts unbound entities before
        // bound ones, but min then chooses by distance alone. The sort order only decides exact
        // distance ties, where min keeps the earlier, unbound entity.
        LivingEntity entity = level.m_6443_(LivingEntity.class, box,
                        e -> e.m_6084_() && !(e instanceof ServerPlayer))
                .stream()
                .sorted(Comparator.comparingInt(e -> e.getPersistentData().m_128441_(MODEL_KEY) ? 1 : 0))
                .min(Comparator.comparingDouble(e -> e.m_20238_(pos)))
                .orElse(null);
        if (entity == null) { source.m_81352_(Component.m_237113_("[GZBoss] No living non-player entity found within " + radius + " blocks.")); return 0; }
        // Storing the tag lets onStartTracking resend it to later viewers. sendAttachTracking is
        // the immediate notification.
        entity.getPersistentData().m_128359_(MODEL_KEY, model);
        BossNetwork.sendAttachTracking(entity, model);
        source.m_288197_(() -> Component.m_237113_("[GZBoss] Bound nearest entity " + entity.m_20148_() + " (" + entity.m_7755_().getString() + ") to '" + model + "'.").m_130940_(ChatFormatting.GREEN), false);
        return 1;
    }

    private static int testSpawn(CommandSourceStack source, String rawModel) {
        ServerPlayer player;
        // The player lookup throws for non-player sources such as the console, and the catch turns
        // that into a readable failure message.
        try {
            player = source.m_81375_();
        } catch (Exception ex) {
            source.m_81352_(Component.m_237113_("[GZBoss] /gzboss testspawn must be used by a player."));
            return 0;
        }
        if (!BossModelsConfig.ALLOW_VANILLA_ENTITY_REPLACEMENT.get()) {
            source.m_81352_(Component.m_237113_("[GZBoss] Vanilla entity replacement is disabled in the common config."));
            return 0;
        }
        String model = normalize(rawModel, 64);
        if (model.isBlank()) { source.m_81352_(Component.m_237113_("[GZBoss] Invalid model id.")); return 0; }
        ServerLevel level = player.m_284548_();
        Mob zombie = EntityType.f_20501_.m_20615_(level);
        if (zombie == null) {
            source.m_81352_(Component.m_237113_("[GZBoss] Could not create the test zombie."));
            return 0;
        }
        // The zombie goes 3 blocks along the x and z parts of the player's direction vector, at
        // the player's own y. For example, facing straight along +x from x=10 places it at x=13.
        // Yaw + 180 turns it back toward the player.
        double x = player.m_20185_() + player.m_20154_().f_82479_ * 3.0;
        double z = player.m_20189_() + player.m_20154_().f_82481_ * 3.0;
        zombie.m_7678_(x, player.m_20186_(), z, player.m_146908_() + 180.0F, 0.0F);
        zombie.m_6593_(Component.m_237113_("GZ TEST: " + model));
        zombie.m_20340_(true);
        zombie.m_21530_();
        // Both tags are set before the zombie is added to the world, so any tracking that starts
        // as it enters already finds the model.
        zombie.getPersistentData().m_128379_(TEST_KEY, true);
        zombie.getPersistentData().m_128359_(MODEL_KEY, model);
        // If adding fails, the zombie is never placed and no attach is sent.
        if (!level.m_7967_(zombie)) {
            source.m_81352_(Component.m_237113_("[GZBoss] The test zombie could not be added to the world."));
            return 0;
        }
        BossNetwork.sendAttachTracking(zombie, model);
        source.m_288197_(() -> Component.m_237113_("[GZBoss] Spawned single-player render test for '" + model + "'. UUID=" + zombie.m_20148_()).m_130940_(ChatFormatting.GREEN), false);
        return 1;
    }

    private static int testAnimate(CommandSourceStack source, String rawAnimation) {
        ServerPlayer player;
        try {
            player = source.m_81375_();
        } catch (Exception ex) {
            source.m_81352_(Component.m_237113_("[GZBoss] /gzboss testanimate must be used by a player."));
            return 0;
        }
        String animation = normalize(rawAnimation, BossModelsConfig.MAX_ANIMATION_NAME_LENGTH.get());
        // A blank animation returns 0 with no message, unlike animate.
        if (animation.isBlank()) return 0;
        Entity entity = nearestTestBoss(player, 32.0D);
        if (entity == null) {
            source.m_81352_(Component.m_237113_("[GZBoss] No GZ test boss found within 32 blocks."));
            return 0;
        }
        BossNetwork.sendAnimationTracking(entity, animation, ANIMATION_SERIAL.incrementAndGet());
        source.m_288197_(() -> Component.m_237113_("[GZBoss] Test animation '" + animation + "' sent to " + entity.m_7755_().getString() + ".").m_130940_(ChatFormatting.AQUA), false);
        return 1;
    }

    private static int testRemove(CommandSourceStack source) {
        ServerPlayer player;
        try {
            player = source.m_81375_();
        } catch (Exception ex) {
            source.m_81352_(Component.m_237113_("[GZBoss] /gzboss testremove must be used by a player."));
            return 0;
        }
        Entity entity = nearestTestBoss(player, 64.0D);
        if (entity == null) {
            source.m_81352_(Component.m_237113_("[GZBoss] No GZ test boss found within 64 blocks."));
            return 0;
        }
        // The detach goes out while the entity still exists, before it is removed.
        BossNetwork.sendDetachTracking(entity);
        entity.m_146870_();
        source.m_288197_(() -> Component.m_237113_("[GZBoss] Test boss removed.").m_130940_(ChatFormatting.YELLOW), false);
        return 1;
    }

    private static Entity nearestTestBoss(ServerPlayer player, double radius) {
        // The box is the player's bounding box grown by radius in every direction. The player,
        // passed as the first argument, is excluded from the results.
        AABB box = player.m_20191_().m_82400_(radius);
        // An entity needs both TEST_KEY set to true and a nonblank model, so a test zombie cleared
        // with unbind no longer qualifies. The one nearest the player wins.
        return player.m_284548_().m_6249_(player, box, entity ->
                entity.getPersistentData().m_128471_(TEST_KEY) && !entity.getPersistentData().m_128461_(MODEL_KEY).isBlank()).stream()
                .min(Comparator.comparingDouble(entity -> entity.m_20280_(player)))
                .orElse(null);
    }

    private static int bind(MinecraftServer server, String rawUuid, String rawModel, CommandSourceStack source) {
        Entity entity = find(server, rawUuid);
        // One combined check: an unknown UUID, a non-living entity and disabled replacement all
        // give the same message. Unlike bindnearest, players are not excluded here.
        if (!(entity instanceof LivingEntity) || !BossModelsConfig.ALLOW_VANILLA_ENTITY_REPLACEMENT.get()) {
            source.m_81352_(Component.m_237113_("[GZBoss] Living entity not found or replacement is disabled."));
            return 0;
        }
        String model = normalize(rawModel, 64);
        if (model.isBlank()) { source.m_81352_(Component.m_237113_("[GZBoss] Invalid model id.")); return 0; }
        entity.getPersistentData().m_128359_(MODEL_KEY, model);
        BossNetwork.sendAttachTracking(entity, model);
        source.m_288197_(() -> Component.m_237113_("[GZBoss] Bound " + entity.m_7755_().getString() + " to model '" + model + "'.").m_130940_(ChatFormatting.GREEN), false);
        return 1;
    }

    private static int animate(MinecraftServer server, String rawUuid, String rawAnimation, CommandSourceStack source) {
        Entity entity = find(server, rawUuid);
        // Only entities that already carry a model accept animations. bind's living-entity check
        // is not repeated, and a successful send gives no chat feedback.
        if (entity == null || entity.getPersistentData().m_128461_(MODEL_KEY).isBlank()) {
            source.m_81352_(Component.m_237113_("[GZBoss] Bound boss entity not found."));
            return 0;
        }
        String animation = normalize(rawAnimation, BossModelsConfig.MAX_ANIMATION_NAME_LENGTH.get());
        if (animation.isBlank()) { source.m_81352_(Component.m_237113_("[GZBoss] Invalid animation key.")); return 0; }
        BossNetwork.sendAnimationTracking(entity, animation, ANIMATION_SERIAL.incrementAndGet());
        return 1;
    }

    private static int unbind(MinecraftServer server, String rawUuid, CommandSourceStack source) {
        Entity entity = find(server, rawUuid);
        if (entity == null) { source.m_81352_(Component.m_237113_("[GZBoss] Entity not found.")); return 0; }
        // The key is removed and a detach is sent even when no binding existed, so any found
        // entity reports success.
        entity.getPersistentData().m_128473_(MODEL_KEY);
        BossNetwork.sendDetachTracking(entity);
        source.m_288197_(() -> Component.m_237113_("[GZBoss] Model binding removed.").m_130940_(ChatFormatting.YELLOW), false);
        return 1;
    }

    private static int inspect(MinecraftServer server, String rawUuid, CommandSourceStack source) {
        Entity entity = find(server, rawUuid);
        if (entity == null) { source.m_81352_(Component.m_237113_("[GZBoss] Entity not found.")); return 0; }
        String model = entity.getPersistentData().m_128461_(MODEL_KEY);
        source.m_288197_(() -> Component.m_237113_("[GZBoss] " + entity.m_20148_() + " model=" + (model.isBlank() ? "<none>" : model)), false);
        return 1;
    }

    private static Entity find(MinecraftServer server, String rawUuid) {
        try {
            // A malformed string makes fromString throw IllegalArgumentException, which is caught
            // below, so bad input and a missing entity both return null. Levels are searched in
            // the server's order, and the first match is returned.
            UUID uuid = UUID.fromString(rawUuid);
            for (ServerLevel level : server.m_129785_()) {
                Entity entity = level.m_8791_(uuid);
                if (entity != null) return entity;
            }
        } catch (IllegalArgumentException ignored) {}
        return null;
    }

    // Lowercases the input, keeps only [a-z0-9_./-] and cuts it to max characters.
    private static String normalize(String input, int max) {
        // For example, "Patient Zero!" becomes "patientzero". Null becomes an empty string, which
        // every caller rejects as blank.
        String out = input == null ? "" : input.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_./-]", "");
        // With max 64, a 70-character result keeps its first 64 characters.
        return out.length() > max ? out.substring(0, max) : out;
    }
}
