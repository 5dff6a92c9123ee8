// Stand-in for the host's InteractionHand: (to be filled).
package net.minecraft.world;

public enum InteractionHand {
}
