// Stand-in for the host's MeleeAttackGoal: hits the target with the mob's attack once it is within reach, every 20 ticks (no walking to it here).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class MeleeAttackGoal extends Goal {
    private final Mob mob;
    private int ticksUntilNextAttack;

    /**
     * The speed and follow flags are ignored; the host's goal uses them to path toward the target.
     */
    public MeleeAttackGoal(Mob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public void m_8056_() { ticksUntilNextAttack = 0; }

    @Override
    public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        if (target == null) return;
        mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
        if (ticksUntilNextAttack > 0) ticksUntilNextAttack--;
        double reach = mob.getType().getWidth() * 2.0F * mob.getType().getWidth() * 2.0F + target.getType().getWidth();
        if (ticksUntilNextAttack <= 0 && mob.m_20280_(target) <= reach) {
            ticksUntilNextAttack = 20;
            // No arm swing comes with the hit, unlike the host's goal.
            mob.m_7327_(target);
        }
    }
}
