// Stand-in for the host's ParticleTypes: (to be filled).
package net.minecraft.core.particles;

public class ParticleTypes {
}
