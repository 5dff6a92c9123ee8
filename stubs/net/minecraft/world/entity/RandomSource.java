// Stand-in for the host's RandomSource: a seedable random number source (kept beside Entity because net.minecraft.util is not ours).
package net.minecraft.world.entity;

import java.util.Random;

public class RandomSource {
    private final Random random;

    public RandomSource(long seed) { this.random = new Random(seed); }
    public RandomSource() { this.random = new Random(); }

    public static RandomSource create() { return new RandomSource(); }

    public int m_188503_(int bound) { return random.nextInt(bound); }
    public double m_188500_() { return random.nextDouble(); }
    public float nextFloat() { return random.nextFloat(); }
    public double nextGaussian() { return random.nextGaussian(); }
    public boolean nextBoolean() { return random.nextBoolean(); }
}
