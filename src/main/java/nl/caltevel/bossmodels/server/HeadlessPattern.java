/*
 * Holds the fixed numbers behind the Headless Survivor attacks: ten attack ids, the windup, active
 * and recovery tick counts for each, and how attacks are drawn from a per-stage pool. The
 * remaining static helpers are pure functions turning a tick or offset into a radius, distance or
 * hit test, so the same rules can be applied anywhere without shared state.
 */
package nl.caltevel.bossmodels.server;

/** Timings and geometry of the Headless Survivor attacks. */
public final class HeadlessPattern {
    public static final int CLEAVE = 0;
    public static final int CHARGE = 1;
    public static final int WAVE = 2;
    public static final int AXE = 3;
    public static final int ROOTS = 4;
    public static final int REAP = 5;
    public static final int WARD = 6;
    public static final int ORBIT = 7;
    public static final int SPIRAL = 8;
    public static final int GRAB = 9;

    public static final double SLAM_RADIUS = 15.0D;
    public static final double GRAB_RANGE = 10.0D;
    public static final int AXE_HALF_FLIGHT = 16;

    /**
     * Any id without its own case, including WARD and unknown values, gets 40.
     */
    public static int windup(int attack) {
        return switch (attack) {
            case CLEAVE -> 24;
            case CHARGE, ROOTS, ORBIT, SPIRAL, GRAB -> 30;
            case WAVE -> 26;
            case AXE -> 20;
            case REAP -> 24;
            default -> 40;
        };
    }

    /**
     * CLEAVE, WARD and unknown ids fall through to 1.
     */
    public static int active(int attack) {
        return switch (attack) {
            case CHARGE -> 20;
            case WAVE, AXE -> 32;
            case ROOTS -> 8;
            case REAP -> 64;
            case ORBIT -> 40;
            case SPIRAL -> 50;
            case GRAB -> 24;
            default -> 1;
        };
    }

    public static int recovery(int attack) {
        return switch (attack) {
            case CHARGE, WAVE -> 40;
            case AXE, ORBIT, SPIRAL -> 40;
            case ROOTS -> 30;
            case REAP -> 60;
            case WARD -> 120;
            // CLEAVE and GRAB use this default of 30.
            default -> 30;
        };
    }

    /** Picks an attack from the stage's pool, never repeating the previous one. */
    public static int select(int stage, int previous, int random) {
        // Only stages 1 and 2 have their own pools; every other value, including 0, gets the full
        // pool of nine.
        int[] pool = stage == 1 ? new int[]{CLEAVE, CHARGE, WAVE, AXE, GRAB}
                : stage == 2 ? new int[]{CLEAVE, CHARGE, WAVE, AXE, ROOTS, ORBIT, GRAB}
                : new int[]{CLEAVE, CHARGE, WAVE, AXE, ROOTS, REAP, ORBIT, SPIRAL, GRAB};
        int usable = 0;
        for (int attack : pool) {
            if (attack != previous) usable++;
        }
        // floorMod keeps negative randoms in range; stage 1, previous WAVE, random -7 gives usable
        // 4 and target 1, which skips CLEAVE and returns CHARGE.
        int target = Math.floorMod(random, usable);
        for (int attack : pool) {
            if (attack == previous) continue;
            if (target-- == 0) return attack;
        }
        // Not reached in practice, because each pool holds at least five distinct ids and so
        // usable is never zero.
        return CHARGE;
    }

    public static double orbitRadius(int attack, int tick) {
        // ORBIT keeps a fixed ring; any other attack spirals outward from 3 to 9 over SPIRAL's 50
        // active ticks, so tick 25 gives 6.0.
        if (attack == ORBIT) return 4.5D;
        double progress = Math.min(1.0D, (double) tick / active(SPIRAL));
        return 3.0D + progress * 6.0D;
    }

    /** The visible axe travels forward and returns over twice AXE_HALF_FLIGHT ticks. */
    public static double axeDistance(int tick) {
        // Tick 8 gives 12.8 × (1 − 8/16) = 6.4; the peak of 12.8 is at tick 16, and the value is 0
        // at tick 0, at tick 32 and beyond.
        return 12.8D * Math.max(0.0D, 1.0D - Math.abs(tick - AXE_HALF_FLIGHT) / (double) AXE_HALF_FLIGHT);
    }

    public static double slamRadius(int tick, int activeTicks) {
        // Progress is clamped to 0..1; tick 16 of 32 gives 0.7 + 14.3 × 0.5 = 7.85.
        double progress = Math.min(1.0D, Math.max(0.0D, tick / (double) activeTicks));
        return 0.7D + (SLAM_RADIUS - 0.7D) * progress;
    }

    public static int hordeWaveSize(int stage) {
        // Stage 1 gives waves of 4 and a limit of 12.
        return stage + 3;
    }

    public static int hordeLimit(int stage) {
        return hordeWaveSize(stage) * 3;
    }

    public static boolean inGrabRange(double distanceSquared) {
        // Compares squared values to avoid a square root; 10 blocks becomes 100.
        return distanceSquared <= GRAB_RANGE * GRAB_RANGE;
    }

    /** Targets almost at the origin always count as inside, avoiding a division by near zero. */
    public static boolean inArc(double dx, double dz, double facingX, double facingZ, double range, double cosine) {
        double distance = Math.hypot(dx, dz);
        // The facing vector should be unit length, so the dot product divided by distance is the
        // cosine of the angle to the target.
        return distance <= range && (distance < 0.01D || (dx * facingX + dz * facingZ) / distance >= cosine);
    }

    public static boolean waveHits(double distance, double feetY, double waveRadius) {
        // Hits only a band 0.65 either side of the ring's edge, and only while feetY is below
        // 0.48, so a target above that height is missed.
        return Math.abs(distance - waveRadius) <= 0.65D && feetY < 0.48D;
    }

    private HeadlessPattern() {
    }
}
