// Stand-in for the host's EntityAttributeCreationEvent: (to be filled).
package net.minecraftforge.event.entity;

public class EntityAttributeCreationEvent {
}
