// Stand-in for the host's FriendlyByteBuf: (to be filled).
package net.minecraft.network;

public class FriendlyByteBuf {
}
