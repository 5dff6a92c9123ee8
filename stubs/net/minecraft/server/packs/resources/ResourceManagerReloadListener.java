// Stand-in for the host's ResourceManagerReloadListener: (to be filled).
package net.minecraft.server.packs.resources;

public interface ResourceManagerReloadListener {
}
