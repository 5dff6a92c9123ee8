// Stand-in for the host's NetworkRegistry: (to be filled).
package net.minecraftforge.network;

public class NetworkRegistry {
}
