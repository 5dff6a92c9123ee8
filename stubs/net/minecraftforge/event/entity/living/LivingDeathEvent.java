// Stand-in for the host's LivingDeathEvent: (to be filled).
package net.minecraftforge.event.entity.living;

public class LivingDeathEvent {
}
