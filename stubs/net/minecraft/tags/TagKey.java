// Stand-in for the host's TagKey: the id of a tag within a registry (e.g. a damage type tag).
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public final class TagKey<T> {
    private final ResourceLocation registry, location;

    private TagKey(ResourceLocation registry, ResourceLocation location) { this.registry = registry; this.location = location; }

    public static <T> TagKey<T> create(ResourceLocation registry, ResourceLocation location) { return new TagKey<>(registry, location); }

    public ResourceLocation location() { return location; }

    @Override public boolean equals(Object o) { return this == o || o instanceof TagKey<?> t && t.registry.equals(registry) && t.location.equals(location); }
    @Override public int hashCode() { return 31 * registry.hashCode() + location.hashCode(); }
    @Override public String toString() { return "TagKey[" + registry + " / " + location + "]"; }
}
