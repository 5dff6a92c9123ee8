// Stand-in for the host's MenuProvider: (to be filled).
package net.minecraft.world;

public interface MenuProvider {
}
