// Stand-in for the host's Minecraft: (to be filled).
package net.minecraft.client;

public class Minecraft {
}
