// Stand-in for the host's SimpleParticleType: (to be filled).
package net.minecraft.core.particles;

public class SimpleParticleType implements net.minecraft.core.particles.ParticleOptions {
}
