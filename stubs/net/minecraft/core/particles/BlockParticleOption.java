// Stand-in for the host's BlockParticleOption: (to be filled).
package net.minecraft.core.particles;

public class BlockParticleOption implements net.minecraft.core.particles.ParticleOptions {
}
