// Stand-in for the host's DustParticleOptions: (to be filled).
package net.minecraft.core.particles;

public class DustParticleOptions implements net.minecraft.core.particles.ParticleOptions {
}
