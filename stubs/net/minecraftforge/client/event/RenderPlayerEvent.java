// Stand-in for the host's RenderPlayerEvent: (to be filled).
package net.minecraftforge.client.event;

public class RenderPlayerEvent {
}
