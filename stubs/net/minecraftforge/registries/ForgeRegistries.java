// Stand-in for the host's ForgeRegistries: (to be filled).
package net.minecraftforge.registries;

public class ForgeRegistries {
}
