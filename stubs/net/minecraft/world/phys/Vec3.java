// Stand-in for the host's Vec3: (to be filled).
package net.minecraft.world.phys;

public class Vec3 {
}
