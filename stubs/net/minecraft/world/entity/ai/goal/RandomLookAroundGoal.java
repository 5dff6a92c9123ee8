// Stand-in for the host's RandomLookAroundGoal: (to be filled).
package net.minecraft.world.entity.ai.goal;

public class RandomLookAroundGoal extends net.minecraft.world.entity.ai.goal.Goal {
}
