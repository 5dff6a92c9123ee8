// Stand-in for the host's RenderLevelStageEvent: (to be filled).
package net.minecraftforge.client.event;

public class RenderLevelStageEvent {
}
