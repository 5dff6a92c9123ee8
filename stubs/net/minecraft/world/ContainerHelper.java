// Stand-in for the host's ContainerHelper: (to be filled).
package net.minecraft.world;

public class ContainerHelper {
}
