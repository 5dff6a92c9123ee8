// Stand-in for the host's CreativeModeTab: (to be filled).
package net.minecraft.world.item;

public class CreativeModeTab {
}
