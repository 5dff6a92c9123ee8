// Stand-in for the host's Direction: (to be filled).
package net.minecraft.core;

public enum Direction {
}
