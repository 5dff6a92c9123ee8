// Stand-in for the host's MinecraftServer: (to be filled).
package net.minecraft.server;

public class MinecraftServer {
}
