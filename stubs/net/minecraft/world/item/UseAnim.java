// Stand-in for the host's UseAnim: the arm animation while an item is in use.
package net.minecraft.world.item;

/**
 * Only two of Minecraft's use animations.
 */
public enum UseAnim {
    NONE, DRINK
}
