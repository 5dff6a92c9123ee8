// Stand-in for the host's Packet: a vanilla packet bound for a listener of type T (never serialized here).
package net.minecraft.network.protocol;

public interface Packet<T> {
}
