// Stand-in for the host's LivingExperienceDropEvent: (to be filled).
package net.minecraftforge.event.entity.living;

public class LivingExperienceDropEvent {
}
