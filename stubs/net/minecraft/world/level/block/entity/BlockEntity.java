// Stand-in for the host's BlockEntity: extra data at a block position, with its level, state and NBT.
package net.minecraft.world.level.block.entity;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class BlockEntity {
    /** level. */
    @Nullable protected Level f_58857_;
    /** worldPosition. */
    protected final BlockPos f_58858_;
    private BlockState blockState;
    private boolean removed;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        // The type is not kept, so there is no getType as in Minecraft.
        this.f_58858_ = pos.m_7949_();
        this.blockState = state;
    }

    public BlockPos getBlockPos() { return f_58858_; }
    public void setLevel(Level level) { f_58857_ = level; }

    /** getBlockState. */
    public BlockState m_58900_() { return blockState; }
    public void setBlockState(BlockState state) { blockState = state; }

    /** setChanged: nothing is saved to disk here, so only the call is accepted. */
    public void m_6596_() {}

    /** isRemoved. */
    public boolean m_58901_() { return removed; }
    public void setRemoved() { removed = true; }
    public void clearRemoved() { removed = false; }

    /** Forge's onLoad: runs when the block entity is put into a level. */
    public void onLoad() {}

    /** Forge's render bounds: the block's own cell. */
    public AABB getRenderBoundingBox() {
        // Always the one cell; Forge's default takes collision-shape bounds or an unbounded box.
        return new AABB(f_58858_.m_123341_(), f_58858_.m_123342_(), f_58858_.m_123343_(),
                f_58858_.m_123341_() + 1, f_58858_.m_123342_() + 1, f_58858_.m_123343_() + 1);
    }

    /** saveAdditional: subclasses write their data. */
    protected void m_183515_(CompoundTag tag) {}

    /** load: subclasses read their data. */
    public void m_142466_(CompoundTag tag) {}

    /** saveWithoutMetadata. */
    public CompoundTag m_187482_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    /** getUpdateTag: the data sent to clients on chunk load; empty unless overridden. */
    public CompoundTag m_5995_() { return new CompoundTag(); }

    /** getUpdatePacket: none unless overridden. */
    @Nullable
    public Packet<ClientGamePacketListener> m_58483_() { return null; }
}
