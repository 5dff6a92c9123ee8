// Stand-in for the host's WaterAvoidingRandomStrollGoal: (to be filled).
package net.minecraft.world.entity.ai.goal;

public class WaterAvoidingRandomStrollGoal extends net.minecraft.world.entity.ai.goal.Goal {
}
