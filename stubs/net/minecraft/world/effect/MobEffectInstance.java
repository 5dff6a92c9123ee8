// Stand-in for the host's MobEffectInstance: (to be filled).
package net.minecraft.world.effect;

public class MobEffectInstance {
}
