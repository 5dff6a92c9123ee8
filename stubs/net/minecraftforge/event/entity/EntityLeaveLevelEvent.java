// Stand-in for the host's EntityLeaveLevelEvent: (to be filled).
package net.minecraftforge.event.entity;

public class EntityLeaveLevelEvent {
}
