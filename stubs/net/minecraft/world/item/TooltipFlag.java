// Stand-in for the host's TooltipFlag: the tooltip mode passed to an item's tooltip hook.
package net.minecraft.world.item;

/**
 * Has no isAdvanced, unlike Minecraft's.
 */
public interface TooltipFlag {
}
