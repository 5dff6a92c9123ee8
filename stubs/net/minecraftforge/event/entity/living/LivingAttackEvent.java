// Stand-in for the host's LivingAttackEvent: (to be filled).
package net.minecraftforge.event.entity.living;

public class LivingAttackEvent {
}
