// Stand-in for the host's ProjectileUtil: finds the nearest entity a line segment passes through.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class ProjectileUtil {
    // Among the entities in the search box that pass the filter, the one whose box the segment from start to end meets first; null if none.
    public static EntityHitResult m_37304_(Level level, Entity shooter, Vec3 start, Vec3 end, AABB searchBox, Predicate<Entity> filter) {
        double best = Double.MAX_VALUE;
        Entity hitEntity = null;
        Vec3 hitPoint = null;
        for (Entity e : level.m_6249_(shooter, searchBox, filter)) {
            // Minecraft widens each box by 0.3 and reports the entity's position; this stub does
            // neither.
            AABB box = e.m_20191_();
            if (contains(box, start)) {
                if (best > 0) {
                    best = 0;
                    hitEntity = e;
                    hitPoint = start;
                }
                continue;
            }
            Optional<Vec3> clip = box.m_82371_(start, end);
            if (clip.isPresent()) {
                double d = start.m_82557_(clip.get());
                if (d < best) {
                    best = d;
                    hitEntity = e;
                    hitPoint = clip.get();
                }
            }
        }
        return hitEntity == null ? null : new EntityHitResult(hitEntity, hitPoint);
    }

    private static boolean contains(AABB box, Vec3 p) {
        return p.f_82479_ >= box.f_82288_ && p.f_82479_ < box.f_82291_ && p.f_82480_ >= box.f_82289_ && p.f_82480_ < box.f_82292_
                && p.f_82481_ >= box.f_82290_ && p.f_82481_ < box.f_82293_;
    }

    private ProjectileUtil() { }
}
