// Stand-in for the host's ClientboundSetEntityMotionPacket: made from an entity id and its motion (neither is kept).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClientboundSetEntityMotionPacket implements Packet<ClientGamePacketListener> {
    public ClientboundSetEntityMotionPacket(Entity entity) { this(entity.m_19879_(), entity.m_20184_()); }

    public ClientboundSetEntityMotionPacket(int id, Vec3 motion) { }
}
