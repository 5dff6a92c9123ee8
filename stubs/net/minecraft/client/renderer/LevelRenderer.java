// Stand-in for the host's LevelRenderer: (to be filled).
package net.minecraft.client.renderer;

public class LevelRenderer {
}
