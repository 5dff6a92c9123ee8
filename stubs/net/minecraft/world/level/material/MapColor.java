// Stand-in for the host's MapColor: (to be filled).
package net.minecraft.world.level.material;

public class MapColor {
}
