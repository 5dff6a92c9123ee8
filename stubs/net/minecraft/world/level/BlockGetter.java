// Stand-in for the host's BlockGetter: reads block states and block entities, and clips rays against blocks.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface BlockGetter {
    /** getBlockState. */
    BlockState m_8055_(BlockPos pos);

    /** getBlockEntity. */
    BlockEntity m_7702_(BlockPos pos);

    /**
     * clip: walks the ray in steps of 1/16 block and stops at the first point inside one of a
     * block's shape boxes (collision or outline shape, as the context says).
     */
    default BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        double dx = to.f_82479_ - from.f_82479_, dy = to.f_82480_ - from.f_82480_, dz = to.f_82481_ - from.f_82481_;
        // Sampling at 1/16 block can step over thinner shapes, and the hit point is the first
        // sample inside, not the exact surface point Minecraft's clip gives.
        int steps = (int) Math.ceil(Math.sqrt(dx * dx + dy * dy + dz * dz) * 16.0D);
        BlockPos previous = null;
        for (int i = 0; i <= steps; i++) {
            double t = steps == 0 ? 0.0D : (double) i / steps;
            Vec3 point = new Vec3(from.f_82479_ + dx * t, from.f_82480_ + dy * t, from.f_82481_ + dz * t);
            BlockPos pos = BlockPos.m_274561_(point.f_82479_, point.f_82480_, point.f_82481_);
            BlockState state = m_8055_(pos);
            VoxelShape shape = context.getBlock() == ClipContext.Block.COLLIDER ? state.m_60812_(this, pos) : state.getShape(this, pos);
            double x = point.f_82479_ - pos.m_123341_(), y = point.f_82480_ - pos.m_123342_(), z = point.f_82481_ - pos.m_123343_();
            for (AABB box : shape.toAabbs()) {
                if (x >= box.f_82288_ && x <= box.f_82291_ && y >= box.f_82289_ && y <= box.f_82292_ && z >= box.f_82290_ && z <= box.f_82293_) {
                    Direction face = previous == null ? entryFace(dx, dy, dz) : entryFace(
                            pos.m_123341_() - previous.m_123341_(), pos.m_123342_() - previous.m_123342_(), pos.m_123343_() - previous.m_123343_());
                    return new BlockHitResult(point, face, pos, i == 0);
                }
            }
            previous = pos;
        }
        return BlockHitResult.miss(to, entryFace(dx, dy, dz), BlockPos.m_274561_(to.f_82479_, to.f_82480_, to.f_82481_));
    }

    /** The face a ray moving along (dx, dy, dz) enters a block through, by its largest component. */
    private static Direction entryFace(double dx, double dy, double dz) {
        double ax = Math.abs(dx), ay = Math.abs(dy), az = Math.abs(dz);
        if (ax >= ay && ax >= az) return dx > 0 ? Direction.WEST : Direction.EAST;
        if (ay >= az) return dy > 0 ? Direction.DOWN : Direction.UP;
        return dz > 0 ? Direction.NORTH : Direction.SOUTH;
    }
}
