// Stand-in for the host's ResourceManager: finds resources by folder across the loaded packs.
package net.minecraft.server.packs.resources;

import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    /** listResources: every file under "<namespace>/<folder>/" whose location passes the filter, by location. */
    Map<ResourceLocation, Resource> m_214159_(String folder, Predicate<ResourceLocation> filter);
}
