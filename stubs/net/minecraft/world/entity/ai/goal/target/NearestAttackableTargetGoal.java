// Stand-in for the host's NearestAttackableTargetGoal: targets the nearest living entity of a kind within follow range when the mob has none.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final Mob mob;
    private final Class<T> targetType;
    private final boolean mustSee;
    private T found;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this.mob = mob;
        this.targetType = targetType;
        this.mustSee = mustSee;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        // Searches only on ticks that are multiples of 10 and only when the mob has no living
        // target; the host's goal searches on a one-in-ten random chance instead.
        if (mob.m_5448_() != null && mob.m_5448_().m_6084_() || mob.f_19797_ % 10 != 0) return false;
        double range = mob.m_21204_().hasAttribute(Attributes.f_22277_) ? mob.m_21133_(Attributes.f_22277_) : 16.0;
        found = mob.m_9236_().m_6443_(targetType, mob.m_20191_().m_82400_(range), e -> e != mob && e.m_6084_()
                        && !(e instanceof Player p && (p.m_7500_() || p.m_5833_())) && mob.m_20280_(e) <= range * range && (!mustSee || mob.m_142582_(e)))
                .stream().min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
        return found != null;
    }

    @Override
    public boolean m_8045_() { return false; }

    @Override
    public void m_8056_() { mob.m_6710_(found); }
}
