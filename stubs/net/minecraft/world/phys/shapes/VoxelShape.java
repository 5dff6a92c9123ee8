// Stand-in for the host's VoxelShape: a block-local shape kept as a list of boxes.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = Collections.unmodifiableList(new ArrayList<>(boxes)); }

    public List<AABB> toAabbs() { return boxes; }
    public boolean isEmpty() { return boxes.isEmpty(); }

    /** Fails on an empty shape, which has no bounds. */
    public AABB bounds() {
        if (isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape");
        return new AABB(min(Direction.Axis.X), min(Direction.Axis.Y), min(Direction.Axis.Z),
                max(Direction.Axis.X), max(Direction.Axis.Y), max(Direction.Axis.Z));
    }

    /** Negative infinity for an empty shape. */
    public double max(Direction.Axis axis) {
        double v = Double.NEGATIVE_INFINITY;
        for (AABB b : boxes) v = Math.max(v, axis.choose(b.f_82291_, b.f_82292_, b.f_82293_));
        return v;
    }

    /** Positive infinity for an empty shape. */
    public double min(Direction.Axis axis) {
        double v = Double.POSITIVE_INFINITY;
        for (AABB b : boxes) v = Math.min(v, axis.choose(b.f_82288_, b.f_82289_, b.f_82290_));
        return v;
    }

    /** The box list is already as simple as it is kept here. */
    public VoxelShape optimize() { return this; }

    public boolean m_83281_() { return isEmpty(); }
    public AABB m_83215_() { return bounds(); }
    public double m_83297_(Direction.Axis axis) { return max(axis); }
    public VoxelShape m_83296_() { return optimize(); }

    @Override public String toString() { return "VoxelShape" + boxes; }
}
