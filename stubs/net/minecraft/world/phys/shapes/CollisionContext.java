// Stand-in for the host's CollisionContext: (to be filled).
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}
