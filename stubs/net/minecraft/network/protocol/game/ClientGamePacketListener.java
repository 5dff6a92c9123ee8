// Stand-in for the host's ClientGamePacketListener: (to be filled).
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
