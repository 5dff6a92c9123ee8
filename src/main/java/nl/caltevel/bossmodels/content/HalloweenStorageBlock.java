/*
 * Block that owns a block entity and, when a player uses it on the server side, opens that entity
 * as the player's menu. The entity factory gives each placed block its own entity, and the use
 * handler looks that entity up again at the clicked position.
 */
package nl.caltevel.bossmodels.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** Halloween storage block (crate, basket, barrel) holding a 27-slot container. */
public class HalloweenStorageBlock extends Block implements EntityBlock {
    public HalloweenStorageBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new HalloweenStorageBlockEntity(pos, state);
    }

    /**
     * Only the server opens the chest menu; the client just reports success so the arm swings.
     */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The pattern match also skips a position that holds no block entity or one of another
        // type, so no menu opens there.
        if (!level.f_46443_ && level.m_7702_(pos) instanceof HalloweenStorageBlockEntity storage) {
            player.m_5893_(storage);
        }
        // The result depends only on the side and not on whether a menu opened, so using a block
        // whose entity is missing still counts as handled.
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
