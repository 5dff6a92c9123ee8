// Stand-in for the host's LivingEvent: (to be filled).
package net.minecraftforge.event.entity.living;

public class LivingEvent {
}
