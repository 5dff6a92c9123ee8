// Stand-in for the host's LivingDropsEvent: (to be filled).
package net.minecraftforge.event.entity.living;

public class LivingDropsEvent {
}
