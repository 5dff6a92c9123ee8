// Stand-in for the host's ServerStoppedEvent: (to be filled).
package net.minecraftforge.event.server;

public class ServerStoppedEvent {
}
