// Stand-in for the host's Shapes: factories for empty, full-block, box and union shapes.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

    private Shapes() {}

    public static VoxelShape empty() { return EMPTY; }
    public static VoxelShape block() { return BLOCK; }

    /** A box with no volume is empty. */
    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        // An inverted box gives empty here, where Minecraft throws IllegalArgumentException; there
        // only a box with no volume is empty.
        if (x1 >= x2 || y1 >= y2 || z1 >= z2) return EMPTY;
        return new VoxelShape(List.of(new AABB(x1, y1, z1, x2, y2, z2)));
    }

    public static VoxelShape or(VoxelShape a, VoxelShape b) {
        if (a.isEmpty()) return b;
        if (b.isEmpty()) return a;
        List<AABB> all = new ArrayList<>(a.toAabbs());
        all.addAll(b.toAabbs());
        return new VoxelShape(all);
    }

    public static VoxelShape m_83040_() { return empty(); }
    public static VoxelShape m_83144_() { return block(); }
    public static VoxelShape m_83048_(double x1, double y1, double z1, double x2, double y2, double z2) { return box(x1, y1, z1, x2, y2, z2); }
    public static VoxelShape m_83110_(VoxelShape a, VoxelShape b) { return or(a, b); }
}
