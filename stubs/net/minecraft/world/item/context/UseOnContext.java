// Stand-in for the host's UseOnContext: a use of an item on a block: level, player, hand, stack and the block hit.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class UseOnContext {
    private final Level level;
    private final Player player;
    private final InteractionHand hand;
    private final ItemStack itemStack;
    private final BlockHitResult hitResult;

    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hitResult) {
        this(player.m_9236_(), player, hand, player.m_21120_(hand), hitResult);
    }

    public UseOnContext(Level level, Player player, InteractionHand hand, ItemStack itemStack, BlockHitResult hitResult) {
        this.level = level; this.player = player; this.hand = hand; this.itemStack = itemStack; this.hitResult = hitResult;
    }

    public BlockHitResult getHitResult() { return hitResult; }
    public InteractionHand getHand() { return hand; }

    /** getHorizontalDirection: the player's facing by yaw; north without a player. */
    public Direction m_8125_() { return player == null ? Direction.NORTH : Direction.fromYRot(player.m_146908_()); }

    public BlockPos m_8083_() { return hitResult.getBlockPos(); }
    public Direction m_43719_() { return hitResult.getDirection(); }
    public ItemStack m_43722_() { return itemStack; }
    public Player m_43723_() { return player; }
    public Level m_43725_() { return level; }
}
