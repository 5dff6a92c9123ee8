// Stand-in for the host's AABB: (to be filled).
package net.minecraft.world.phys;

public class AABB {
}
