// Stand-in for the host's MobEffectCategory: (to be filled).
package net.minecraft.world.effect;

public enum MobEffectCategory {
}
