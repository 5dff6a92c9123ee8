// Stand-in for the host's MoverType: (to be filled).
package net.minecraft.world.entity;

public enum MoverType {
}
