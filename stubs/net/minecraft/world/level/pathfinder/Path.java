// Stand-in for the host's Path: a list of node positions toward a target, and whether it reaches it.
package net.minecraft.world.level.pathfinder;

import java.util.List;

import net.minecraft.core.BlockPos;

public class Path {
    private final List<BlockPos> nodes;
    private final BlockPos target;
    private final boolean reached;

    public Path(List<BlockPos> nodes, BlockPos target, boolean reached) {
        this.nodes = List.copyOf(nodes);
        this.target = target;
        this.reached = reached;
    }

    /** canReach. */
    public boolean m_77403_() { return reached; }

    public List<BlockPos> getNodes() { return nodes; }
    public BlockPos getTarget() { return target; }
}
