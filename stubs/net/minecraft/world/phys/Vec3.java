// Stand-in for the host's Vec3: an immutable double vector with the arithmetic the mod uses.
package net.minecraft.world.phys;

public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public static final Vec3 f_82478_ = ZERO;

    public final double f_82479_, f_82480_, f_82481_;

    public Vec3(double x, double y, double z) { f_82479_ = x; f_82480_ = y; f_82481_ = z; }

    public Vec3 add(double x, double y, double z) { return new Vec3(f_82479_ + x, f_82480_ + y, f_82481_ + z); }
    public Vec3 add(Vec3 v) { return add(v.f_82479_, v.f_82480_, v.f_82481_); }
    public Vec3 subtract(double x, double y, double z) { return add(-x, -y, -z); }
    public Vec3 subtract(Vec3 v) { return subtract(v.f_82479_, v.f_82480_, v.f_82481_); }
    public Vec3 scale(double f) { return multiply(f, f, f); }
    public Vec3 multiply(double x, double y, double z) { return new Vec3(f_82479_ * x, f_82480_ * y, f_82481_ * z); }
    public double dot(Vec3 v) { return f_82479_ * v.f_82479_ + f_82480_ * v.f_82480_ + f_82481_ * v.f_82481_; }

    /** A near-zero vector normalizes to ZERO. */
    public Vec3 normalize() {
        double len = length();
        return len < 1.0E-4 ? ZERO : new Vec3(f_82479_ / len, f_82480_ / len, f_82481_ / len);
    }

    public double lengthSqr() { return dot(this); }
    public double length() { return Math.sqrt(lengthSqr()); }
    public double horizontalDistanceSqr() { return f_82479_ * f_82479_ + f_82481_ * f_82481_; }
    public double distanceToSqr(Vec3 v) { return subtract(v).lengthSqr(); }

    public Vec3 lerp(Vec3 to, double t) {
        return new Vec3(f_82479_ + (to.f_82479_ - f_82479_) * t, f_82480_ + (to.f_82480_ - f_82480_) * t, f_82481_ + (to.f_82481_ - f_82481_) * t);
    }

    public Vec3 m_82520_(double x, double y, double z) { return add(x, y, z); }
    public Vec3 m_82549_(Vec3 v) { return add(v); }
    public Vec3 m_82546_(Vec3 v) { return subtract(v); }
    public Vec3 m_82490_(double f) { return scale(f); }
    public Vec3 m_82542_(double x, double y, double z) { return multiply(x, y, z); }
    public Vec3 m_82541_() { return normalize(); }
    public double m_82553_() { return length(); }
    public double m_82556_() { return lengthSqr(); }
    public double m_165925_() { return horizontalDistanceSqr(); }
    public double m_82557_(Vec3 v) { return distanceToSqr(v); }
    public Vec3 m_165921_(Vec3 to, double t) { return lerp(to, t); }

    @Override public boolean equals(Object o) {
        return this == o || o instanceof Vec3 v && Double.compare(v.f_82479_, f_82479_) == 0
                && Double.compare(v.f_82480_, f_82480_) == 0 && Double.compare(v.f_82481_, f_82481_) == 0;
    }

    @Override public int hashCode() { return Double.hashCode(f_82479_) * 961 + Double.hashCode(f_82480_) * 31 + Double.hashCode(f_82481_); }

    @Override public String toString() { return "(" + f_82479_ + ", " + f_82480_ + ", " + f_82481_ + ")"; }
}
