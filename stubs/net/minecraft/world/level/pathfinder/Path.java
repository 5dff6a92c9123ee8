// Stand-in for the host's Path: (to be filled).
package net.minecraft.world.level.pathfinder;

public class Path {
}
