// Stand-in for the host's EntityMobGriefingEvent: (to be filled).
package net.minecraftforge.event.entity;

public class EntityMobGriefingEvent {
}
