// Stand-in for the host's MeleeAttackGoal: (to be filled).
package net.minecraft.world.entity.ai.goal;

public class MeleeAttackGoal extends net.minecraft.world.entity.ai.goal.Goal {
}
