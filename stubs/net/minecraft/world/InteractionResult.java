// Stand-in for the host's InteractionResult: (to be filled).
package net.minecraft.world;

public enum InteractionResult {
}
