// Stand-in for the host's ClipContext: (to be filled).
package net.minecraft.world.level;

public class ClipContext {
}
