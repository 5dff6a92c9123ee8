/*
 * Per-cell data for a collision block: the anchor position, the catalogue id and the facing.
 * configure sets these during DecorationPlacement.install, and they are saved in NBT. shape()
 * resolves the cell's voxels by looking up its offset from the anchor in DecorationShapes. The
 * same tag is handed to clients through m_5995_ and the update packet, so shape() can be computed
 * there too. On load on a level without f_46443_, a queued task removes the cell if its anchor no
 * longer holds a DecorationBlock.
 */
package nl.caltevel.bossmodels.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Owns one collision cell of a decoration. */
public final class DecorationCollisionBlockEntity
        extends BlockEntity {
    /**
     * Null until configure or a load that finds the Owner key; a null owner makes shape() fall
     * back and turns off all owner-based handling in DecorationCollisionBlock.
     */
    private BlockPos owner;
    /**
     * Empty until configure; an empty model also makes shape() fall back.
     */
    private String model = "";
    private Direction facing =
        Direction.NORTH;

    public DecorationCollisionBlockEntity(
            BlockPos position,
            BlockState state) {
        super(
            GzContent
                .DECORATION_COLLISION_ENTITY
                .get(),
            position,
            state);
    }

    public BlockPos owner() {
        return owner;
    }

    public void configure(
            BlockPos anchor,
            String id,
            Direction direction) {
        // install follows this with m_7260_ on the same position, so the new values reach the
        // client tag.
        owner = anchor.m_7949_();
        model = id;
        facing = direction;
        m_6596_();
    }

    public VoxelShape shape() {
        // The lookup key is this position's offset from the owner. For example, a cell at (10, 65,
        // 4) owned by (10, 64, 5) looks up offset (0, 1, -1). An offset with no catalogue cell
        // yields m_83040_.
        return owner == null
            || model.isEmpty()
            ? Shapes.m_83144_()
            : DecorationShapes.shape(
                model,
                facing,
                f_58858_
                    .m_121996_(owner));
    }

    @Override
    protected void m_183515_(
            CompoundTag tag) {
        super.m_183515_(tag);
        // Owner is written only when set, so a load can tell it apart from a missing owner; the
        // value is the packed long from m_121878_.
        if (owner != null) {
            tag.m_128356_(
                "Owner",
                owner.m_121878_());
        }
        tag.m_128359_("Model", model);
        tag.m_128359_(
            "Facing",
            facing.m_122433_());
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A tag without Owner leaves the owner null.
        owner = tag.m_128441_("Owner")
            ? BlockPos.m_122022_(
                tag.m_128454_("Owner"))
            : null;
        model =
            tag.m_128461_("Model");
        Direction parsed =
            Direction.m_122402_(
                tag.m_128461_("Facing"));
        // A facing that fails to parse, or fails the m_122479_ check, becomes NORTH. The catalogue
        // holds entries only for horizontal facings, and cells() returns null for any other
        // facing.
        facing = parsed == null
                || !parsed
                    .m_122434_()
                    .m_122479_()
            ? Direction.NORTH
            : parsed;
    }

    /** Removes this cell once its owning anchor is no longer a decoration. */
    @Override
    public void onLoad() {
        super.onLoad();
        if (f_58857_ == null
                || f_58857_.f_46443_
                || owner == null) {
            return;
        }
        Level world = f_58857_;
        BlockPos position =
            f_58858_;
        BlockPos anchor = owner;
        // Deferred to m_7654_() so the anchor is read after loading. The check that this entity is
        // still in place keeps a cell that has since been replaced from being touched.
        world.m_7654_().execute(() -> {
            if (m_58901_()
                || world.m_7702_(
                    position) != this) {
                return;
            }
            BlockState ownerState =
                world.m_8055_(
                    anchor);
            if (!(ownerState.m_60734_()
                    instanceof
                    DecorationBlock)) {
                // The block entity is removed before m_7471_, so this block's removal hook, which
                // needs the entity to find an owner, does not act on the anchor.
                world.m_46747_(
                    position);
                world.m_7471_(
                    position,
                    false);
            }
        });
    }

    @Override
    public CompoundTag m_5995_() {
        // Clients receive the full tag from m_187482_, including Owner, Model and Facing, which
        // shape() needs.
        return m_187482_();
    }

    public ClientboundBlockEntityDataPacket
            getUpdatePacket() {
        return ClientboundBlockEntityDataPacket
            .m_195640_(this);
    }

    @Override
    public Packet
            <ClientGamePacketListener>
            m_58483_() {
        return getUpdatePacket();
    }
}
