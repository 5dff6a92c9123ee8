/*
 * Adds a gzboss spawn subcommand, limited to permission level 2, that maps a typed boss id to the
 * spawn routine in HeadlessCommands or PatientZero and tells the player when the id is unknown.
 */
package nl.caltevel.bossmodels.server;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "caltevel_bossmodels", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BossSpawnCommands {
    private BossSpawnCommands() {}

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("gzboss")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("spawn")
                        .then(Commands.m_82129_("boss", StringArgumentType.greedyString())
                                .executes(ctx -> spawn(ctx.getSource().m_81375_(), StringArgumentType.getString(ctx, "boss"))))));
    }

    /**
     * Accepts the boss id with or without the "caltevel_bossmodels:" prefix, in any letter case.
     * The return value is whatever the boss's spawn method returns.
     */
    private static int spawn(ServerPlayer player, String rawBoss) {
        String boss = rawBoss == null ? "" : rawBoss.toLowerCase(Locale.ROOT);
        // For example, "Caltevel_BossModels:Patient_Zero" is lowercased and then stripped to
        // "patient_zero".
        if (boss.startsWith("caltevel_bossmodels:")) {
            boss = boss.substring("caltevel_bossmodels:".length());
        }
        return switch (boss) {
            case "headless_survivor" -> HeadlessCommands.spawn(player);
            case "patient_zero" -> PatientZero.spawn(player);
            default -> {
                // The message repeats the input exactly as typed, not the normalized form.
                player.m_213846_(Component.m_237113_("[GZBoss] Unknown boss '" + rawBoss + "'. Available: headless_survivor, patient_zero").m_130940_(ChatFormatting.RED));
                yield 0;
            }
        };
    }
}
