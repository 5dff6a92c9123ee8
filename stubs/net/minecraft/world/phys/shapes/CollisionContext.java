// Stand-in for the host's CollisionContext: who a shape query is for (an entity, or nobody).
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
    /** Null for the empty context. */
    Entity getEntity();

    static CollisionContext empty() { return () -> null; }

    static CollisionContext of(Entity entity) { return () -> entity; }
}
