// Stand-in for the host's RenderLivingEvent: (to be filled).
package net.minecraftforge.client.event;

public class RenderLivingEvent {
}
