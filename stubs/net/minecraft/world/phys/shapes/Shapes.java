// Stand-in for the host's Shapes: (to be filled).
package net.minecraft.world.phys.shapes;

public class Shapes {
}
