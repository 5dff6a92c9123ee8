// Stand-in for the host's AABB: an axis-aligned box with growth, movement and segment tests.
package net.minecraft.world.phys;

import java.util.Optional;

import net.minecraft.core.BlockPos;

public class AABB {
    public final double f_82288_, f_82289_, f_82290_, f_82291_, f_82292_, f_82293_;

    /** Corners may come in any order; min and max are sorted per axis. */
    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        f_82288_ = Math.min(x1, x2); f_82289_ = Math.min(y1, y2); f_82290_ = Math.min(z1, z2);
        f_82291_ = Math.max(x1, x2); f_82292_ = Math.max(y1, y2); f_82293_ = Math.max(z1, z2);
    }

    public AABB inflate(double x, double y, double z) {
        return new AABB(f_82288_ - x, f_82289_ - y, f_82290_ - z, f_82291_ + x, f_82292_ + y, f_82293_ + z);
    }

    public AABB inflate(double amount) { return inflate(amount, amount, amount); }

    public AABB move(double x, double y, double z) {
        return new AABB(f_82288_ + x, f_82289_ + y, f_82290_ + z, f_82291_ + x, f_82292_ + y, f_82293_ + z);
    }

    public AABB move(Vec3 v) { return move(v.f_82479_, v.f_82480_, v.f_82481_); }
    public AABB move(BlockPos p) { return move(p.getX(), p.getY(), p.getZ()); }

    /** Stretches the box in the direction of the vector, keeping the opposite faces. */
    public AABB expandTowards(double x, double y, double z) {
        return new AABB(f_82288_ + Math.min(0, x), f_82289_ + Math.min(0, y), f_82290_ + Math.min(0, z),
                f_82291_ + Math.max(0, x), f_82292_ + Math.max(0, y), f_82293_ + Math.max(0, z));
    }

    public AABB expandTowards(Vec3 v) { return expandTowards(v.f_82479_, v.f_82480_, v.f_82481_); }

    public Vec3 getCenter() { return new Vec3((f_82288_ + f_82291_) / 2, (f_82289_ + f_82292_) / 2, (f_82290_ + f_82293_) / 2); }
    public double getXsize() { return f_82291_ - f_82288_; }
    public double getYsize() { return f_82292_ - f_82289_; }
    public double getZsize() { return f_82293_ - f_82290_; }

    /** The first point where the segment from-to touches the box (from itself when it starts inside). */
    public Optional<Vec3> clip(Vec3 from, Vec3 to) {
        double[] lo = {f_82288_, f_82289_, f_82290_}, hi = {f_82291_, f_82292_, f_82293_};
        double[] start = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] delta = {to.f_82479_ - from.f_82479_, to.f_82480_ - from.f_82480_, to.f_82481_ - from.f_82481_};
        double tMin = 0, tMax = 1;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(delta[i]) < 1.0E-12) {
                if (start[i] < lo[i] || start[i] > hi[i]) return Optional.empty();
                continue;
            }
            double t1 = (lo[i] - start[i]) / delta[i], t2 = (hi[i] - start[i]) / delta[i];
            tMin = Math.max(tMin, Math.min(t1, t2));
            tMax = Math.min(tMax, Math.max(t1, t2));
            if (tMin > tMax) return Optional.empty();
        }
        // A segment that starts inside the box yields its start point here. Minecraft tests only
        // the face the segment enters through, and only for t greater than 0, so it gives empty in
        // that case.
        return Optional.of(from.lerp(to, tMin));
    }

    public AABB m_82400_(double amount) { return inflate(amount); }
    public AABB m_82377_(double x, double y, double z) { return inflate(x, y, z); }
    public AABB m_82383_(Vec3 v) { return move(v); }
    public AABB m_82338_(BlockPos p) { return move(p); }
    public AABB m_82369_(Vec3 v) { return expandTowards(v); }
    public Vec3 m_82399_() { return getCenter(); }
    public Optional<Vec3> m_82371_(Vec3 from, Vec3 to) { return clip(from, to); }

    @Override public boolean equals(Object o) {
        // Corners are compared with == here, so 0.0 and -0.0 match and NaN never does, unlike
        // Minecraft's Double.compare checks.
        return this == o || o instanceof AABB b && b.f_82288_ == f_82288_ && b.f_82289_ == f_82289_ && b.f_82290_ == f_82290_
                && b.f_82291_ == f_82291_ && b.f_82292_ == f_82292_ && b.f_82293_ == f_82293_;
    }

    @Override public int hashCode() {
        return java.util.Objects.hash(f_82288_, f_82289_, f_82290_, f_82291_, f_82292_, f_82293_);
    }

    @Override public String toString() {
        return "AABB[" + f_82288_ + ", " + f_82289_ + ", " + f_82290_ + "] -> [" + f_82291_ + ", " + f_82292_ + ", " + f_82293_ + "]";
    }
}
