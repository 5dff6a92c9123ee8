// Stand-in for the host's UseAnim: (to be filled).
package net.minecraft.world.item;

public enum UseAnim {
}
