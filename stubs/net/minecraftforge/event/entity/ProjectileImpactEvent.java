// Stand-in for the host's ProjectileImpactEvent: a projectile reached an entity or a block; cancellable.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.HitResult;

public class ProjectileImpactEvent extends EntityEvent {
    private final HitResult ray;

    public ProjectileImpactEvent(Entity projectile, HitResult ray) {
        super(projectile);
        this.ray = ray;
    }

    public Entity getProjectile() {
        return getEntity();
    }

    public HitResult getRayTraceResult() {
        return ray;
    }
}
