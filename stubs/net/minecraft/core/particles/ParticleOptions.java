// Stand-in for the host's ParticleOptions: (to be filled).
package net.minecraft.core.particles;

public interface ParticleOptions {
}
