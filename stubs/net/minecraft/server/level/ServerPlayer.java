// Stand-in for the host's ServerPlayer: (to be filled).
package net.minecraft.server.level;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
}
