// Stand-in for the host's Registries: (to be filled).
package net.minecraft.core.registries;

public class Registries {
}
