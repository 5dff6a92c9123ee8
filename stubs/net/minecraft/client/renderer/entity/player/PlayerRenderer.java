// Stand-in for the host's PlayerRenderer: (to be filled).
package net.minecraft.client.renderer.entity.player;

public class PlayerRenderer {
}
