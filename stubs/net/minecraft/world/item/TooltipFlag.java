// Stand-in for the host's TooltipFlag: whether a tooltip is built in advanced (F3+H) mode.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;
    TooltipFlag ADVANCED = () -> true;

    boolean isAdvanced();
}
