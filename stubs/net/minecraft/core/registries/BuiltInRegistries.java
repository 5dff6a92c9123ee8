// Stand-in for the host's BuiltInRegistries: (to be filled).
package net.minecraft.core.registries;

public class BuiltInRegistries {
}
