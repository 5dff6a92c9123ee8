// Stand-in for the host's Direction: the six block faces with their unit steps, axis and horizontal order.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

public enum Direction {
    DOWN(0, -1, 0, Axis.Y),
    UP(0, 1, 0, Axis.Y),
    NORTH(0, 0, -1, Axis.Z),
    SOUTH(0, 0, 1, Axis.Z),
    WEST(-1, 0, 0, Axis.X),
    EAST(1, 0, 0, Axis.X);

    private final int stepX, stepY, stepZ;
    private final Axis axis;

    Direction(int stepX, int stepY, int stepZ, Axis axis) {
        this.stepX = stepX; this.stepY = stepY; this.stepZ = stepZ; this.axis = axis;
    }

    public int getStepX() { return stepX; }
    public int getStepY() { return stepY; }
    public int getStepZ() { return stepZ; }
    public Axis getAxis() { return axis; }
    public String getName() { return name().toLowerCase(Locale.ROOT); }

    public Direction getOpposite() {
        return switch (this) {
            case DOWN -> UP; case UP -> DOWN; case NORTH -> SOUTH; case SOUTH -> NORTH; case WEST -> EAST; case EAST -> WEST;
        };
    }

    // Horizontal order by 2D data value: south, west, north, east.
    public static Direction from2DDataValue(int value) {
        // Negative values differ from the game, which takes the absolute remainder: -1 gives EAST
        // here through floorMod, but WEST there.
        return switch (Math.floorMod(value, 4)) { case 0 -> SOUTH; case 1 -> WEST; case 2 -> NORTH; default -> EAST; };
    }

    public static Direction fromYRot(double yRot) { return from2DDataValue((int) Math.floor(yRot / 90.0 + 0.5) & 3); }

    /** Null for an unknown name. */
    public static Direction byName(String name) {
        if (name == null) return null;
        for (Direction d : values()) if (d.getName().equals(name)) return d;
        return null;
    }

    public int m_122429_() { return getStepX(); }
    public int m_122430_() { return getStepY(); }
    public int m_122431_() { return getStepZ(); }
    public Axis m_122434_() { return getAxis(); }
    public String m_122433_() { return getName(); }
    public Direction m_122424_() { return getOpposite(); }
    public static Direction m_122402_(String name) { return byName(name); }

    public enum Axis {
        X, Y, Z;

        public boolean isHorizontal() { return this != Y; }
        public double choose(double x, double y, double z) { return this == X ? x : this == Y ? y : z; }

        public boolean m_122479_() { return isHorizontal(); }
    }

    public enum Plane implements Iterable<Direction>, Predicate<Direction> {
        HORIZONTAL(List.of(NORTH, EAST, SOUTH, WEST)),
        VERTICAL(List.of(UP, DOWN));

        private final List<Direction> faces;

        Plane(List<Direction> faces) { this.faces = faces; }

        @Override public Iterator<Direction> iterator() { return faces.iterator(); }
        @Override public boolean test(Direction d) { return d != null && faces.contains(d); }
    }
}
