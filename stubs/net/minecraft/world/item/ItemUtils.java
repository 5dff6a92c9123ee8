// Stand-in for the host's ItemUtils: helpers for items used over time (drinks).
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ItemUtils {
    /** Starts using the held item (finishUsingItem runs when its use duration is over) and consumes the click. */
    public static InteractionResultHolder<ItemStack> m_150959_(Level level, Player player, InteractionHand hand) {
        player.startUsingItem(hand);
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), false);
    }
}
