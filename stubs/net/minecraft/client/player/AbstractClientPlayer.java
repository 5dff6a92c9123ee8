// Stand-in for the host's AbstractClientPlayer: (to be filled).
package net.minecraft.client.player;

public abstract class AbstractClientPlayer extends net.minecraft.world.entity.player.Player {
}
