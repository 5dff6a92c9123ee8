// Stand-in for the host's Component: (to be filled).
package net.minecraft.network.chat;

public interface Component {
}
