/*
 * Two passes over a decoration's catalogue cells at an anchor. fits tests every cell, the anchor
 * included, before placement, and stops at the first failure. install puts a
 * DecorationCollisionBlock at each non-anchor cell and configures its block entity; it continues
 * past skipped cells and reports whether all of them were set. Both resolve cells from the state's
 * registry id and FACING, so the state passed in must be a decoration block with a catalogue
 * entry.
 */
package nl.caltevel.bossmodels.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Placement checks and collision-cell installation for decorations. */
public final class DecorationPlacement {
    public static boolean fits(
            Level level,
            BlockPos anchor,
            BlockState state) {
        for (DecorationShapes.Cell cell
                : DecorationShapes
                    .cells(
                        DecorationBlock.id(
                            state),
                        state.m_61143_(
                            FacingPropBlock
                                .FACING))
                            .values()) {
            BlockPos position =
                anchor.m_121955_(
                    cell.offset());
            // A cell fails if the position fails any of the m_151570_, m_6857_ or m_46805_ level
            // checks.
            if (level.m_151570_(
                    position)
                || !level
                    .m_6857_()
                    .m_61937_(position)
                || !level.m_46805_(
                    position)) {
                return false;
            }
            if (!level.m_8055_(
                    position)
                    .m_247087_()) {
                return false;
            }
            // Cells with no voxels skip the m_45772_ check; other cells test only the bounding box
            // of their shape, moved to the position, not the exact voxels.
            if (!cell.shape()
                .m_83281_()
                && !level.m_45772_(
                    cell.shape()
                        .m_83215_()
                        .m_82338_(position))) {
                return false;
            }
        }
        return true;
    }

    public static boolean install(
            Level level,
            BlockPos anchor,
            BlockState state) {
        // Stays true only if every non-anchor cell ends up as a collision block owned by this
        // anchor.
        boolean complete = true;
        String id =
            DecorationBlock.id(state);
        Direction facing =
            state.m_61143_(
                FacingPropBlock.FACING);
        for (BlockPos offset
                : DecorationShapes.cells(
                    id,
                    facing).keySet()) {
            if (offset.equals(
                    BlockPos.f_121853_)) {
                continue;
            }
            BlockPos position =
                anchor.m_121955_(offset);
            if (level.m_151570_(
                    position)
                || !level
                    .m_6857_()
                    .m_61937_(position)
                || !level.m_46805_(
                    position)) {
                complete = false;
                continue;
            }
            // A cell already owned by this anchor is kept as it is, so running install again, as
            // the anchor's load task does, does not replace it. The comparison uses equals on the
            // anchor, so a null owner never matches.
            if (level.m_7702_(
                    position)
                        instanceof
                        DecorationCollisionBlockEntity
                        old
                && anchor.equals(
                    old.owner())) {
                continue;
            }
            if (!level.m_8055_(
                    position)
                    .m_247087_()) {
                complete = false;
                continue;
            }
            // Placed with flag 2; a false return from m_7731_ counts as incomplete.
            if (!level.m_7731_(
                    position,
                    GzContent
                        .DECORATION_COLLISION
                        .get()
                        .m_49966_(),
                    2)) {
                complete = false;
                continue;
            }
            if (level.m_7702_(
                    position)
                instanceof
                DecorationCollisionBlockEntity
                part) {
                // The new entity is configured, then m_7260_ is called with the unchanged state
                // and flag 2. This pairs with the tag the cell returns from m_5995_ and its update
                // packet.
                part.configure(
                    anchor,
                    id,
                    facing);
                level.m_7260_(
                    position,
                    part.m_58900_(),
                    part.m_58900_(),
                    2);
            }
        }
        // The anchor is marked installed even when some cells were skipped.
        if (level.m_7702_(
                anchor)
                instanceof
                DecorationBlockEntity
                owner) {
            owner.installed();
        }
        return complete;
    }

    private DecorationPlacement() {}
}
