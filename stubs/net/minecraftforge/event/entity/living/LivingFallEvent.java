// Stand-in for the host's LivingFallEvent: (to be filled).
package net.minecraftforge.event.entity.living;

public class LivingFallEvent {
}
