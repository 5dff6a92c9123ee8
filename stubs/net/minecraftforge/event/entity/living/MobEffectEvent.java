// Stand-in for the host's MobEffectEvent: (to be filled).
package net.minecraftforge.event.entity.living;

public class MobEffectEvent {
}
