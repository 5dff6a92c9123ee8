// Stand-in for the host's SimpleChannel: (to be filled).
package net.minecraftforge.network.simple;

public class SimpleChannel {
}
