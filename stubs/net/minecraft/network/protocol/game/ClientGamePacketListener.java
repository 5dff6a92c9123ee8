// Stand-in for the host's ClientGamePacketListener: the client side that vanilla game packets address.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
