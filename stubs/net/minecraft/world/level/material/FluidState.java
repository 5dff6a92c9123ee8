// Stand-in for the host's FluidState: fluids are not modelled, so the only state is the empty one.
package net.minecraft.world.level.material;

public final class FluidState {
    public static final FluidState EMPTY = new FluidState();

    private FluidState() {}

    /** isEmpty. */
    public boolean m_76178_() { return true; }
}
