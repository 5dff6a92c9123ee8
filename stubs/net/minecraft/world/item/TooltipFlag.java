// Stand-in for the host's TooltipFlag: (to be filled).
package net.minecraft.world.item;

public interface TooltipFlag {
}
