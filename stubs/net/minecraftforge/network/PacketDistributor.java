// Stand-in for the host's PacketDistributor: (to be filled).
package net.minecraftforge.network;

public class PacketDistributor {
}
