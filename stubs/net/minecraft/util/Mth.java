// Stand-in for the host's Mth: the small float math helpers the mod calls.
package net.minecraft.util;

public class Mth {
    public static float clamp(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static float sqrt(float v) { return (float) Math.sqrt(v); }
    /**
     * Exact cosine, unlike the host's, which reads an approximate sine lookup table.
     */
    public static float cos(float v) { return (float) Math.cos(v); }
    public static float lerp(float t, float from, float to) { return from + t * (to - from); }

    /** The angle brought into [-180, 180). */
    public static float wrapDegrees(float degrees) {
        float f = degrees % 360f;
        if (f >= 180f) f -= 360f;
        if (f < -180f) f += 360f;
        return f;
    }

    public static float m_14036_(float v, float min, float max) { return clamp(v, min, max); }
    public static float m_14089_(float v) { return cos(v); }
    public static float m_14116_(float v) { return sqrt(v); }
    public static float m_14177_(float degrees) { return wrapDegrees(degrees); }
    public static float m_14179_(float t, float from, float to) { return lerp(t, from, to); }
}
