// Stand-in for the host's RandomSource: a random number source (kept beside Entity because net.minecraft.util is not ours).
package net.minecraft.world.entity;

import java.util.Random;

public class RandomSource {
    private final Random random;

    public RandomSource() { this.random = new Random(); }

    public static RandomSource create() { return new RandomSource(); }

    public int m_188503_(int bound) { return random.nextInt(bound); }
    public double m_188500_() { return random.nextDouble(); }
    public double nextGaussian() { return random.nextGaussian(); }
}
