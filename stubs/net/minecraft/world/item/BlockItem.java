// Stand-in for the host's BlockItem: an item that places its block against the clicked face when that cell is free.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
    }

    public Block getBlock() { return block; }

    public Block m_40614_() { return getBlock(); }

    @Override public InteractionResult m_6225_(UseOnContext context) { return m_40576_(new BlockPlaceContext(context)); }

    /** Lets subclasses move or refuse (null) the placement. */
    public BlockPlaceContext m_7732_(BlockPlaceContext context) { return context; }

    /** Sets the block's placement state at the target cell and uses up one item unless the player builds instantly. */
    public InteractionResult m_40576_(BlockPlaceContext context) {
        if (!context.canPlace()) return InteractionResult.FAIL;
        BlockPlaceContext placement = m_7732_(context);
        if (placement == null || !placement.canPlace()) return InteractionResult.FAIL;
        BlockState state = block.m_5573_(placement);
        if (state == null) return InteractionResult.FAIL;
        Level level = placement.m_43725_();
        BlockPos pos = placement.m_8083_();
        // Skips Minecraft's survival and entity-collision checks, and the sound, setPlacedBy and
        // block-entity tag after placing.
        if (!level.m_7731_(pos, state, 11)) return InteractionResult.FAIL;
        Player player = placement.m_43723_();
        if (player == null || !player.m_150110_().f_35937_) placement.m_43722_().m_41774_(1);
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
