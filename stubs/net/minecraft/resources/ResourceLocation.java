// Stand-in for the host's ResourceLocation: a validated namespace:path id ("minecraft" when no namespace is given).
package net.minecraft.resources;

public class ResourceLocation implements Comparable<ResourceLocation> {
    public static final String DEFAULT_NAMESPACE = "minecraft";

    private final String namespace, path;

    /** Fails on characters outside [a-z0-9_.-] (namespace) or [a-z0-9/._-] (path). */
    public ResourceLocation(String namespace, String path) {
        // Both checks throw IllegalArgumentException here, where the game throws its own
        // ResourceLocationException.
        if (!validNamespace(namespace)) throw new IllegalArgumentException("Non [a-z0-9_.-] character in namespace of location: " + namespace + ":" + path);
        if (!validPath(path)) throw new IllegalArgumentException("Non [a-z0-9/._-] character in path of location: " + namespace + ":" + path);
        // An empty namespace stays empty here, while the game's constructor replaces it with
        // minecraft.
        this.namespace = namespace;
        this.path = path;
    }

    public ResourceLocation(String id) { this(namespaceOf(id), pathOf(id)); }

    private static String namespaceOf(String id) {
        int colon = id.indexOf(':');
        return colon > 0 ? id.substring(0, colon) : DEFAULT_NAMESPACE;
    }

    private static String pathOf(String id) {
        int colon = id.indexOf(':');
        return colon >= 0 ? id.substring(colon + 1) : id;
    }

    private static boolean validNamespace(String s) {
        if (s == null) return false;
        for (char c : s.toCharArray()) if (!(c == '_' || c == '-' || c == '.' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9')) return false;
        return true;
    }

    private static boolean validPath(String s) { return s != null && validNamespace(s.replace('/', '_')); }

    /** Null instead of an exception for a malformed id. */
    public static ResourceLocation tryParse(String id) {
        try {
            return id == null ? null : new ResourceLocation(id);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String getNamespace() { return namespace; }
    public String getPath() { return path; }

    public String m_135827_() { return getNamespace(); }
    public String m_135815_() { return getPath(); }
    public static ResourceLocation m_135820_(String id) { return tryParse(id); }

    @Override public boolean equals(Object o) {
        return this == o || o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path);
    }

    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }

    @Override public int compareTo(ResourceLocation o) {
        int c = path.compareTo(o.path);
        return c != 0 ? c : namespace.compareTo(o.namespace);
    }

    @Override public String toString() { return namespace + ":" + path; }
}
