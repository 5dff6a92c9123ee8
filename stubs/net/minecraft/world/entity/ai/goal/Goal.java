// Stand-in for the host's Goal: (to be filled).
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
}
