// Stand-in for the host's LookAtPlayerGoal: (to be filled).
package net.minecraft.world.entity.ai.goal;

public class LookAtPlayerGoal extends net.minecraft.world.entity.ai.goal.Goal {
}
