// Stand-in for the host's HurtByTargetGoal: makes whoever last hurt the mob its target.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public class HurtByTargetGoal extends Goal {
    private final Mob mob;
    private final Class<?>[] toIgnoreDamage;

    public HurtByTargetGoal(Mob mob, Class<?>... toIgnoreDamage) {
        this.mob = mob;
        this.toIgnoreDamage = toIgnoreDamage;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity attacker = mob.getLastHurtByMob();
        if (attacker == null || !attacker.m_6084_() || attacker == mob.m_5448_()) return false;
        for (Class<?> ignored : toIgnoreDamage) if (ignored.isInstance(attacker)) return false;
        return true;
    }

    /**
     * Stops on the tick after it starts; the host's target goals keep running, holding TARGET,
     * while the target stays valid.
     */
    @Override
    public boolean m_8045_() { return false; }

    @Override
    public void m_8056_() { mob.m_6710_(mob.getLastHurtByMob()); }
}
