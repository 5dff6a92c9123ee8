// Stand-in for the host's Dist: (to be filled).
package net.minecraftforge.api.distmarker;

public enum Dist {
}
