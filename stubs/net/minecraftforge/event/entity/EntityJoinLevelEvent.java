// Stand-in for the host's EntityJoinLevelEvent: (to be filled).
package net.minecraftforge.event.entity;

public class EntityJoinLevelEvent {
}
