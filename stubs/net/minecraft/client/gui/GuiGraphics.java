// Stand-in for the host's GuiGraphics: (to be filled).
package net.minecraft.client.gui;

public class GuiGraphics {
}
