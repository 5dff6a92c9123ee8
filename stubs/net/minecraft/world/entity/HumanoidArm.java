// Stand-in for the host's HumanoidArm: (to be filled).
package net.minecraft.world.entity;

public enum HumanoidArm {
}
