// Stand-in for the host's ItemDisplayContext: (to be filled).
package net.minecraft.world.item;

public enum ItemDisplayContext {
}
