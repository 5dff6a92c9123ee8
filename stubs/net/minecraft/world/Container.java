// Stand-in for the host's Container: (to be filled).
package net.minecraft.world;

public interface Container {
}
