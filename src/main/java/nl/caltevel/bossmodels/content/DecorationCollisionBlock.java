/*
 * Invisible cell block that gives a decoration its shape beyond the anchor. Each cell takes its
 * voxel shape from its DecorationCollisionBlockEntity and falls back to the m_83144_ shape when no
 * such entity is present. Picking, breaking and removing a cell are all routed to the owning
 * anchor recorded in that entity. The anchor's own removal hook then clears the sibling cells that
 * still name it as owner.
 */
package nl.caltevel.bossmodels.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Invisible collision cell owned by a decoration anchor. */
public final class DecorationCollisionBlock
        extends Block
        implements EntityBlock {
    public DecorationCollisionBlock(
            BlockBehaviour.Properties p) {
        super(p);
    }

    @Override
    public BlockEntity m_142194_(
            BlockPos position,
            BlockState state) {
        return new DecorationCollisionBlockEntity(
            position,
            state);
    }

    @Override
    public RenderShape m_7514_(
            BlockState state) {
        return RenderShape.INVISIBLE;
    }

    @Override
    public VoxelShape m_5940_(
            BlockState state,
            BlockGetter level,
            BlockPos position,
            CollisionContext context) {
        // Before the block entity exists, or if the entity at this position is of another type,
        // the shape is m_83144_; part.shape() also returns that when the owner or model is unset.
        return level.m_7702_(
                position)
                instanceof
                DecorationCollisionBlockEntity
                part
            ? part.shape()
            : Shapes.m_83144_();
    }

    @Override
    public VoxelShape m_5939_(
            BlockState state,
            BlockGetter level,
            BlockPos position,
            CollisionContext context) {
        // Both shape queries return the same per-cell shape.
        return m_5940_(
            state,
            level,
            position,
            context);
    }

    /** Picking a cell yields the owning decoration's block. */
    @Override
    public ItemStack m_7397_(
            BlockGetter level,
            BlockPos position,
            BlockState state) {
        if (level.m_7702_(
                position)
                instanceof
                DecorationCollisionBlockEntity
                part
                && part.owner() != null) {
            // The item is built from whatever block currently stands at the owner position; a cell
            // with no recorded owner returns the empty stack f_41583_.
            return new ItemStack(
                level
                    .m_8055_(
                        part.owner())
                    .m_60734_());
        }
        return ItemStack.f_41583_;
    }

    /** Breaking a cell breaks the owning decoration as well. */
    @Override
    public void m_5707_(
            Level level,
            BlockPos position,
            BlockState state,
            Player player) {
        // Only when f_46443_ is false and the owner position still holds a DecorationBlock is the
        // anchor broken, via m_46953_ with false and the player. This cell is then handled by
        // super.m_5707_ in every case.
        if (!level.f_46443_
                && level.m_7702_(
                    position)
                        instanceof
                        DecorationCollisionBlockEntity
                        part
                && part.owner() != null) {
            BlockPos owner =
                part.owner();
            if (level.m_46805_(owner)
                && level.m_8055_(
                    owner).m_60734_()
                        instanceof
                        DecorationBlock) {
                level.m_46953_(
                    owner,
                    false,
                    player);
            }
        }
        super.m_5707_(
            level,
            position,
            state,
            player);
    }

    /** Removing a cell also removes its owning decoration. */
    @Override
    public void m_6810_(
            BlockState state,
            Level level,
            BlockPos position,
            BlockState replacement,
            boolean moving) {
        // A replacement by the same block, or a level with f_46443_ set, skips all owner handling.
        if (state.m_60713_(
                replacement.m_60734_())
            || level.f_46443_) {
            super.m_6810_(
                state,
                level,
                position,
                replacement,
                moving);
            return;
        }
        if (level.m_7702_(
                position)
                instanceof
                DecorationCollisionBlockEntity
                part
                && part.owner() != null) {
            BlockPos owner =
                part.owner();
            if (level.m_46805_(owner)
                && level.m_8055_(
                    owner).m_60734_()
                        instanceof
                        DecorationBlock) {
                // This cell's block entity goes first, so the anchor's removal hook skips this
                // spot and keeps a replacement block; the hook then clears the remaining cells as
                // the anchor is removed without drops.
                level.m_46747_(
                    position);
                level.m_46961_(
                    owner,
                    false);
            }
        }
        // Runs after the owner has been handled, and also for a cell whose owner is missing or no
        // longer a DecorationBlock, which is then removed on its own.
        super.m_6810_(
            state,
            level,
            position,
            replacement,
            moving);
    }
}
