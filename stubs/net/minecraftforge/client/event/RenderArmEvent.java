// Stand-in for the host's RenderArmEvent: (to be filled).
package net.minecraftforge.client.event;

public class RenderArmEvent {
}
