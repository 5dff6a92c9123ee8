// Stand-in for the host's MobEffect: (to be filled).
package net.minecraft.world.effect;

public class MobEffect {
}
