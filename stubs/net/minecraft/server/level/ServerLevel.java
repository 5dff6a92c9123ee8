// Stand-in for the host's ServerLevel: (to be filled).
package net.minecraft.server.level;

public class ServerLevel extends net.minecraft.world.level.Level {
}
