// Stand-in for the host's AttackEntityEvent: (to be filled).
package net.minecraftforge.event.entity.player;

public class AttackEntityEvent {
}
