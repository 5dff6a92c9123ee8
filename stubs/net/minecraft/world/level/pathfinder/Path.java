// Stand-in for the host's Path: a path toward a target, kept only as whether it reaches it.
package net.minecraft.world.level.pathfinder;

import java.util.List;

import net.minecraft.core.BlockPos;

public class Path {
    private final boolean reached;

    public Path(List<BlockPos> nodes, BlockPos target, boolean reached) {
        this.reached = reached;
    }

    /** canReach. */
    public boolean m_77403_() { return reached; }
}
