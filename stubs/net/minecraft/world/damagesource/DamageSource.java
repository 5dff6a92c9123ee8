// Stand-in for the host's DamageSource: (to be filled).
package net.minecraft.world.damagesource;

public class DamageSource {
}
