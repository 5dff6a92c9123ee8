// Stand-in for the host's Screen: (to be filled).
package net.minecraft.client.gui.screens;

public abstract class Screen {
}
