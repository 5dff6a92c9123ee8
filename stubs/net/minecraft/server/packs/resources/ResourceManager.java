// Stand-in for the host's ResourceManager: (to be filled).
package net.minecraft.server.packs.resources;

public interface ResourceManager {
}
