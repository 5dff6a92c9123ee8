// Stand-in for the host's TickEvent: (to be filled).
package net.minecraftforge.event;

public class TickEvent {
}
