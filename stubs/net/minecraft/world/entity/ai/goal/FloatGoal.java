// Stand-in for the host's FloatGoal: (to be filled).
package net.minecraft.world.entity.ai.goal;

public class FloatGoal extends net.minecraft.world.entity.ai.goal.Goal {
}
