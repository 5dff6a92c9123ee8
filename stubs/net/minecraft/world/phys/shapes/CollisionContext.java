// Stand-in for the host's CollisionContext: who a shape query is for (not modelled; shape queries pass null).
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}
