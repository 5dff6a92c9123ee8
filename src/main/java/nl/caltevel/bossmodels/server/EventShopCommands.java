/*
 * Registers /eventshop with no permission requirement. If the event shop config is marked active,
 * it opens the shop for the calling player through EventShopNetwork; otherwise it reports that the
 * shop is closed.
 */
package nl.caltevel.bossmodels.server;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import nl.caltevel.bossmodels.shop.EventShopConfig;
import nl.caltevel.bossmodels.shop.EventShopNetwork;

@Mod.EventBusSubscriber(modid = "caltevel_bossmodels", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class EventShopCommands {
    private EventShopCommands() {}

    @SubscribeEvent
    public static void commands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("eventshop")
                .executes(ctx -> {
                    // The active flag is checked before the player lookup. A console source
                    // therefore gets the closed message while the shop is closed, and fails the
                    // player lookup only while it is open.
                    if (!EventShopConfig.get().active) {
                        ctx.getSource().m_81352_(Component.m_237113_("The event shop is currently closed."));
                        return 0;
                    }
                    ServerPlayer player = ctx.getSource().m_81375_();
                    EventShopNetwork.open(player);
                    return 1;
                }));
    }
}
