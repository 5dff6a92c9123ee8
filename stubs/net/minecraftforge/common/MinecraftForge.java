// Stand-in for the host's MinecraftForge: (to be filled).
package net.minecraftforge.common;

public class MinecraftForge {
}
