/*
 * Anchor block of a multi-cell decoration. It creates the anchor's block entity and takes its own
 * shapes from the DecorationShapes cell at offset zero, looked up by this block's id and FACING.
 * When it is replaced by a different block on a level whose f_46443_ is false, it first clears
 * every other cell that still names this position as owner, then runs the superclass hook. The id
 * comes from the block's ForgeRegistries key via m_135815_, and it keys the shape catalogue, so
 * each decoration block needs a catalogue entry of that name or DecorationShapes.cells throws.
 */
package nl.caltevel.bossmodels.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

/** Anchor block of a multi-cell decoration. */
public final class DecorationBlock extends FacingPropBlock
        implements EntityBlock {
    public DecorationBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity m_142194_(
            BlockPos position,
            BlockState state) {
        return new DecorationBlockEntity(
            position,
            state);
    }

    @Override
    public RenderShape m_7514_(
            BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    /**
     * Catalogue key for a state. DecorationShapes, DecorationPlacement, the block entities and
     * this block all look up cells with this same value.
     */
    public static String id(BlockState state) {
        return ForgeRegistries.BLOCKS
            .getKey(state.m_60734_())
            .m_135815_();
    }

    @Override
    public VoxelShape m_5939_(
            BlockState state,
            BlockGetter level,
            BlockPos position,
            CollisionContext context) {
        // Only the anchor's own cell at offset zero is served here; every other offset is covered
        // by the collision blocks that install places at those positions.
        return DecorationShapes.shape(
            id(state),
            state.m_61143_(FACING),
            BlockPos.f_121853_);
    }

    @Override
    public VoxelShape m_5940_(
            BlockState state,
            BlockGetter level,
            BlockPos position,
            CollisionContext context) {
        VoxelShape shape =
            m_5939_(
                state,
                level,
                position,
                context);
        // An anchor cell with no voxels gets a fallback box spanning 0.25 to 0.75 in x and z and 0
        // to 0.25 in y, while m_5939_ itself stays empty.
        return shape.m_83281_()
            ? Shapes.m_83048_(
                0.25,
                0,
                0.25,
                0.75,
                0.25,
                0.75)
            : shape;
    }

    @Override
    public void m_6810_(
            BlockState state,
            Level level,
            BlockPos position,
            BlockState replacement,
            boolean moving) {
        // Runs only when state.m_60713_ fails for the replacement's block and f_46443_ is false,
        // so state changes within the same block leave the cells alone.
        if (!state.m_60713_(
                replacement.m_60734_())
                && !level.f_46443_) {
            for (BlockPos cell
                    : DecorationShapes.cells(
                        id(state),
                        state.m_61143_(FACING))
                            .keySet()) {
                // Offset zero is the anchor itself, which is the position being removed.
                if (cell.equals(
                        BlockPos.f_121853_)) {
                    continue;
                }
                BlockPos target =
                    position.m_121955_(cell);
                // Only cells whose block entity still records this anchor as owner are cleared, so
                // a block that replaced a cell, or a cell owned by another anchor, survives. The
                // block entity goes before m_7471_, so the cell's own removal hook finds no owner
                // and does not act on this anchor again.
                if (level.m_46805_(target)
                    && level.m_7702_(
                        target)
                            instanceof
                                DecorationCollisionBlockEntity
                                part
                    && position.equals(
                        part.owner())) {
                    level.m_46747_(
                        target);
                    level.m_7471_(
                        target,
                        false);
                }
            }
        }
        super.m_6810_(
            state,
            level,
            position,
            replacement,
            moving);
    }
}
