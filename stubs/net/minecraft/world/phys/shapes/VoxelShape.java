// Stand-in for the host's VoxelShape: (to be filled).
package net.minecraft.world.phys.shapes;

public class VoxelShape {
}
