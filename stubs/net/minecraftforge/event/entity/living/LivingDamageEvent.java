// Stand-in for the host's LivingDamageEvent: (to be filled).
package net.minecraftforge.event.entity.living;

public class LivingDamageEvent {
}
