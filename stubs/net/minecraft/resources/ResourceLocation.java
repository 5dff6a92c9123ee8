// Stand-in for the host's ResourceLocation: (to be filled).
package net.minecraft.resources;

public class ResourceLocation {
}
