// Stand-in for the host's ResourceManagerReloadListener: runs once per resource reload with the manager.
package net.minecraft.server.packs.resources;

@FunctionalInterface
public interface ResourceManagerReloadListener {
    /** onResourceManagerReload. */
    void m_6213_(ResourceManager manager);
}
