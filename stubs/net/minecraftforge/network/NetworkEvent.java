// Stand-in for the host's NetworkEvent: (to be filled).
package net.minecraftforge.network;

public class NetworkEvent {
}
