// Stand-in for the host's MobCategory: (to be filled).
package net.minecraft.world.entity;

public enum MobCategory {
}
