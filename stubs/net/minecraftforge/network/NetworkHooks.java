// Stand-in for the host's NetworkHooks: (to be filled).
package net.minecraftforge.network;

public class NetworkHooks {
}
