/*
 * Block entity of a decoration anchor. It records in NBT whether the collision cells have been
 * installed. For an anchor loaded without that record on a level whose f_46443_ is false, it
 * installs the cells through a task queued on m_7654_(). It also sizes its render box from all
 * catalogue cells of its id and facing. Both DecorationPlacement.install and the queued task set
 * the record through installed(), even after a partial install, so a partial install is not
 * retried on later loads.
 */
package nl.caltevel.bossmodels.content;

import com.mojang.logging.LogUtils;

import java.util.HashSet;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/** Persists whether collision cells have been installed. */
public final class DecorationBlockEntity
        extends BlockEntity {
    /**
     * False until installation has run for this anchor; saved and loaded under the Collision096
     * key.
     */
    private boolean collisionInstalled;

    public DecorationBlockEntity(
            BlockPos position,
            BlockState state) {
        super(
            GzContent
                .DECORATION_BLOCK_ENTITY
                .get(),
            position,
            state);
    }

    @Override
    public AABB getRenderBoundingBox() {
        // DecorationShapes.bounds is relative to the anchor cell, so the cached box is applied to
        // this entity's position f_58858_ before it is returned.
        return DecorationShapes
            .bounds(
                DecorationBlock.id(
                    m_58900_()),
                m_58900_()
                    .m_61143_(
                        FacingPropBlock.FACING))
            .m_82338_(f_58858_);
    }

    /**
     * Sets the record and then calls m_6596_; install calls this at its end.
     */
    public void installed() {
        collisionInstalled = true;
        m_6596_();
    }

    @Override
    protected void m_183515_(
            CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128379_(
            "Collision096",
            collisionInstalled);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        collisionInstalled =
            tag.m_128471_(
                "Collision096");
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Nothing is queued without a level, when f_46443_ is set, or once installation is
        // recorded.
        if (f_58857_ == null
                || f_58857_.f_46443_
                || collisionInstalled) {
            return;
        }
        Level world = f_58857_;
        BlockPos anchor = f_58858_;
        // Installation runs on the server thread once the load has finished.
        world.m_7654_().execute(() -> {
            // Rechecked inside the task because things may change between queueing and running:
            // the entity may be removed (m_58901_), another entity may sit at the anchor, or the
            // block may no longer be a DecorationBlock.
            if (collisionInstalled
                || m_58901_()
                || world.m_7702_(
                    anchor) != this
                || !(m_58900_().m_60734_()
                    instanceof
                    DecorationBlock)) {
                return;
            }
            BlockState state =
                m_58900_();
            // Each distinct chunk holding a cell is passed to m_6325_ once before install runs.
            // The key packs chunk x into the high 32 bits and chunk z into the low 32; for
            // example, chunk (1, -1) gives 0x00000001FFFFFFFF, and the shift by 4 takes block x =
            // -1 to chunk -1.
            HashSet<Long> chunks =
                new HashSet<>();
            for (BlockPos cell
                    : DecorationShapes.cells(
                        DecorationBlock.id(
                            state),
                        state.m_61143_(
                            FacingPropBlock
                                .FACING))
                            .keySet()) {
                BlockPos target =
                    anchor.m_121955_(cell);
                int chunkX =
                    target.m_123341_() >> 4;
                int chunkZ =
                    target.m_123343_() >> 4;
                long key =
                    ((long) chunkX << 32)
                        ^ (chunkZ
                            & 0xFFFFFFFFL);
                if (chunks.add(key)) {
                    world.m_6325_(
                        chunkX,
                        chunkZ);
                }
            }
            // A false result means at least one cell was skipped. The warning is logged and the
            // anchor is still marked installed, so the check is not repeated on later loads.
            if (!DecorationPlacement.install(
                    world,
                    anchor,
                    state)) {
                LogUtils
                    .getLogger()
                    .warn(
                        "Decoration at {} overlaps existing blocks; those blocks were preserved. Replace this decoration in clear space for complete collision.",
                        anchor);
            }
            installed();
        });
    }
}
