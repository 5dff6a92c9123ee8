/*
 * Registers the operator-only gzcontent command. reload rereads the content and event shop configs
 * and announces it. give hands a registered item from GzContent.ALL to a player, in as many stacks
 * as its stack limit needs. The item id is lowercased and unprefixed before lookup, and nothing
 * else about it is cleaned.
 */
package nl.caltevel.bossmodels.server;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import nl.caltevel.bossmodels.content.ContentConfig;
import nl.caltevel.bossmodels.content.GzContent;
import nl.caltevel.bossmodels.shop.EventShopConfig;

@Mod.EventBusSubscriber(modid = "caltevel_bossmodels", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ContentCommands {
    @SubscribeEvent
    public static void commands(RegisterCommandsEvent e) {
        e.getDispatcher().register(Commands.m_82127_("gzcontent")
                .requires(s -> s.m_6761_(2))
                .then(Commands.m_82127_("reload")
                        .executes(c -> {
                            ContentConfig.reload();
                            EventShopConfig.reload();
                            c.getSource().m_288197_(() -> Component.m_237113_("[GZ Content] Item, clothing, mob and event shop configs reloaded."), true);
                            return 1;
                        }))
                .then(Commands.m_82127_("give")
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .then(Commands.m_82129_("item", StringArgumentType.string())
                                        .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1, 6400))
                                                .executes(c -> give(EntityArgument.m_91474_(c, "player"),
                                                        StringArgumentType.getString(c, "item"),
                                                        IntegerArgumentType.getInteger(c, "amount"),
                                                        c.getSource())))))));
    }

    /**
     * The id may carry the "caltevel_bossmodels:" prefix and any letter case. Unlike
     * BossBridge.normalize, no characters are stripped here, so the lookup must match a key
     * exactly.
     */
    private static int give(ServerPlayer player, String rawItem, int amount, CommandSourceStack source) {
        String itemId = rawItem == null ? "" : rawItem.toLowerCase(Locale.ROOT);
        String prefix = "caltevel_bossmodels:";
        if (itemId.startsWith(prefix)) itemId = itemId.substring(prefix.length());
        var entry = GzContent.ALL.get(itemId);
        if (entry == null) {
            source.m_81352_(Component.m_237113_("[GZ Content] Unknown item '" + rawItem + "'."));
            return 0;
        }
        int remaining = amount;
        // The amount is split into stacks no larger than the item's stack limit. For example, 130
        // with a limit of 64 gives stacks of 64, 64 and 2.
        int max = entry.get().m_41459_();
        while (remaining > 0) {
            int count = Math.min(max, remaining);
            ItemStack stack = new ItemStack(entry.get(), count);
            // If the first call reports the stack could not be placed, the second call drops it
            // instead.
            if (!player.m_150109_().m_36054_(stack)) player.m_36176_(stack, false);
            remaining -= count;
        }
        // An effectively final copy is needed because itemId is reassigned above and the lambda
        // captures it.
        String finalItemId = itemId;
        source.m_288197_(() -> Component.m_237113_("[GZ Content] Gave " + amount + "x " + finalItemId + " to " + player.m_36316_().getName() + ".").m_130940_(ChatFormatting.GREEN), false);
        // The command result is the requested amount, whether the stacks landed in the inventory
        // or were dropped.
        return amount;
    }
}
