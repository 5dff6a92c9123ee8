// Stand-in for the host's Stats: (to be filled).
package net.minecraft.stats;

public class Stats {
}
