// Stand-in for the host's InteractionResultHolder: (to be filled).
package net.minecraft.world;

public class InteractionResultHolder<T> {
}
