// Stand-in for the host's ClientboundSetEntityMotionPacket: (to be filled).
package net.minecraft.network.protocol.game;

public class ClientboundSetEntityMotionPacket implements net.minecraft.network.protocol.Packet<net.minecraft.network.protocol.game.ClientGamePacketListener> {
}
