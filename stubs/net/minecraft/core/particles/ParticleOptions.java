// Stand-in for the host's ParticleOptions: what a particle call names; only its type is kept.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
