// Stand-in for the host's WorldBorder: a square border around a centre; blocks inside it are in bounds.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    /**
     * Centre and size never change here.
     */
    private double centerX;
    private double centerZ;
    private double size = 5.9999968E7D;

    /** isWithinBounds: the whole block column lies inside the square. */
    public boolean m_61937_(BlockPos pos) {
        double half = size / 2.0D;
        return pos.m_123341_() + 1 > centerX - half && pos.m_123341_() < centerX + half
                && pos.m_123343_() + 1 > centerZ - half && pos.m_123343_() < centerZ + half;
    }
}
