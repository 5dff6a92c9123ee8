// Stand-in for the host's UseOnContext: (to be filled).
package net.minecraft.world.item.context;

public class UseOnContext {
}
