/*
 * Defines a potion item that starts a zombiefied state on the player who drinks it. Use is refused
 * while the player already has the ZOMBIEFIED effect or ZombiefiedState reports them active. When
 * drinking finishes, ZombiefiedState.begin decides whether the effect starts, and only then is a
 * potion consumed and a container handed back. The tooltip shows two translated lines, green then
 * red.
 */
package nl.caltevel.bossmodels.content;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import nl.caltevel.bossmodels.server.ZombiefiedState;

public final class ZombiefiedPotion extends ConfigurableItem {
    public ZombiefiedPotion() {
        super("zombiefied_potion", new Item.Properties().m_41487_(16));
    }

    @Override public UseAnim m_6164_(ItemStack stack) { return UseAnim.DRINK; }
    @Override public int m_8105_(ItemStack stack) { return 32; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Either check blocks a new drink, so a player cannot stack a second start on top of the
        // effect or a running state. The held stack is returned unchanged instead of starting the
        // use.
        if (player.m_21023_(ZombiefiedEffect.ZOMBIEFIED.get()) || ZombiefiedState.active(player)) {
            return InteractionResultHolder.m_19100_(player.m_21120_(hand));
        }
        return ItemUtils.m_150959_(level, player, hand);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // Nothing happens on the client side or for non-player entities. If begin returns false,
        // the stack comes back untouched and no stat is counted.
        if (entity instanceof ServerPlayer player && ZombiefiedState.begin(player)) {
            player.m_36246_(Stats.f_12982_.m_12902_(this));
            // When this player ability flag is set, the potion is neither consumed nor replaced.
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
                // If this was the last potion, the used slot is filled with the container stack
                // instead of an empty stack.
                if (stack.m_41619_()) return new ItemStack(Items.f_42590_);
                // Otherwise the container goes into the inventory, and if the inventory will not
                // take it, it is dropped so it is not lost.
                if (!player.m_150109_().m_36054_(new ItemStack(Items.f_42590_))) {
                    player.m_36176_(new ItemStack(Items.f_42590_), false);
                }
            }
        }
        return stack;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag) {
        lines.add(Component.m_237115_("tooltip.caltevel_bossmodels.zombiefied_potion").m_130940_(ChatFormatting.GREEN));
        lines.add(Component.m_237115_("tooltip.caltevel_bossmodels.zombiefied_after").m_130940_(ChatFormatting.RED));
    }
}
