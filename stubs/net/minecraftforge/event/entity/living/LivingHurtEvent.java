// Stand-in for the host's LivingHurtEvent: (to be filled).
package net.minecraftforge.event.entity.living;

public class LivingHurtEvent {
}
