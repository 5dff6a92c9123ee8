/*
 * Registers the /gzboss command tree when Forge fires the command registration event. The reload
 * subcommand tells every connected client to reload its models from disk.
 */
package nl.caltevel.bossmodels.server;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import nl.caltevel.bossmodels.config.BossModelsConfig;
import nl.caltevel.bossmodels.network.BossNetwork;

/** Optional tiny ops bridge: /gzboss reload. Can be disabled in common config. */
@Mod.EventBusSubscriber(modid = "caltevel_bossmodels", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BbModelCommands {
    @SubscribeEvent
    public static void onCommands(RegisterCommandsEvent event) {
        // A source may run the command only if it passes the m_6761_(2) check and the config flag
        // is currently enabled.
        event.getDispatcher().register(Commands.m_82127_("gzboss")
            .requires(source -> source.m_6761_(2) && BossModelsConfig.ENABLE_MYTHIC_COMMAND_BRIDGE.get())
            .then(Commands.m_82127_("reload").executes(ctx -> {
                // This only broadcasts the request. The client-side results are not reported back,
                // which is why the reply points to the client log.
                BossNetwork.sendReloadAll();
                ctx.getSource().m_288197_(() -> Component.m_237113_("[GZBoss] Reload requested on all connected clients. Check client log for loaded model count.").m_130940_(ChatFormatting.GREEN), false);
                // Returns 1 as the command's result count.
                return 1;
            })));
    }

    private BbModelCommands() {}
}
