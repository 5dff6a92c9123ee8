// Stand-in for the host's ParticleTypes: the particle type constants the mod names (ids only, nothing drawn).
package net.minecraft.core.particles;

public class ParticleTypes {
    // The mod knows these only by obfuscated field name, so each id repeats that name.
    public static final SimpleParticleType f_123744_ = simple("f_123744_");
    public static final SimpleParticleType f_123745_ = simple("f_123745_");
    public static final SimpleParticleType f_123748_ = simple("f_123748_");
    public static final SimpleParticleType f_123762_ = simple("f_123762_");
    public static final SimpleParticleType f_123763_ = simple("f_123763_");
    public static final SimpleParticleType f_123766_ = simple("f_123766_");
    public static final SimpleParticleType f_123771_ = simple("f_123771_");
    public static final SimpleParticleType f_123784_ = simple("f_123784_");
    public static final SimpleParticleType f_123797_ = simple("f_123797_");
    public static final SimpleParticleType f_123813_ = simple("f_123813_");
    public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>("minecraft:block");

    private static SimpleParticleType simple(String name) { return new SimpleParticleType("minecraft:" + name); }
}
