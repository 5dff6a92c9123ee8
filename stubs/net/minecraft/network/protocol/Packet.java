// Stand-in for the host's Packet: (to be filled).
package net.minecraft.network.protocol;

public interface Packet<T> {
}
