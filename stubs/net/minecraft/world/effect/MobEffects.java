// Stand-in for the host's MobEffects: (to be filled).
package net.minecraft.world.effect;

public class MobEffects {
}
