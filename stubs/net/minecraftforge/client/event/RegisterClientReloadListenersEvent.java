// Stand-in for the host's RegisterClientReloadListenersEvent: (to be filled).
package net.minecraftforge.client.event;

public class RegisterClientReloadListenersEvent {
}
