// Stand-in for the host's SimpleParticleType: a particle type that is its own options (no parameters).
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(String name) { super(name); }
}
