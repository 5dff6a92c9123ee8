// Stand-in for the host's ClientboundBlockEntityDataPacket: takes a block entity's update tag when the packet is made (the tag is not kept).
package net.minecraft.network.protocol.game;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
    /**
     * Position and block entity type are dropped too; Minecraft's packet carries them.
     */
    private ClientboundBlockEntityDataPacket(BlockEntity blockEntity, CompoundTag tag) { }

    public static ClientboundBlockEntityDataPacket create(BlockEntity blockEntity) {
        return new ClientboundBlockEntityDataPacket(blockEntity, blockEntity.m_5995_());
    }

    public static ClientboundBlockEntityDataPacket m_195640_(BlockEntity blockEntity) { return create(blockEntity); }
}
