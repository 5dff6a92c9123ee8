// Stand-in for the host's BlockPlaceContext: (to be filled).
package net.minecraft.world.item.context;

public class BlockPlaceContext extends net.minecraft.world.item.context.UseOnContext {
}
