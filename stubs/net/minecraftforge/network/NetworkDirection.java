// Stand-in for the host's NetworkDirection: (to be filled).
package net.minecraftforge.network;

public enum NetworkDirection {
}
