// Stand-in for the host's EntityRenderersEvent: (to be filled).
package net.minecraftforge.client.event;

public class EntityRenderersEvent {
}
