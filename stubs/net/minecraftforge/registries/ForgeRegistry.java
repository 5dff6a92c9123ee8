// Stand-in for the host's ForgeRegistry: the one IForgeRegistry implementation, insertion ordered; also the vanilla Registry face.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final String name;
    private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    public ForgeRegistry(String name) {
        this.name = name;
    }

    @Override
    public synchronized void register(ResourceLocation key, V value) {
        if (key == null || value == null) throw new NullPointerException("registry " + name + ": null key or value");
        if (byKey.containsKey(key)) throw new IllegalArgumentException("registry " + name + ": duplicate key " + key);
        if (byValue.containsKey(value)) throw new IllegalArgumentException("registry " + name + ": value already registered as " + byValue.get(value));
        byKey.put(key, value);
        byValue.put(value, key);
    }

    /**
     * An absent key gives null for every registry here, whereas Forge gives the default value for
     * registries that have one, such as air for blocks and items.
     */
    @Override
    public synchronized V getValue(ResourceLocation key) {
        return byKey.get(key);
    }

    @Override
    public synchronized ResourceLocation getKey(V value) {
        return byValue.get(value);
    }

    @Override
    public synchronized boolean containsKey(ResourceLocation key) {
        return byKey.containsKey(key);
    }

    @Override
    public Collection<V> getValues() {
        return Collections.unmodifiableCollection(byKey.values());
    }

    @Override
    public Iterator<V> iterator() {
        return getValues().iterator();
    }

    // Vanilla Registry containsKey.
    public boolean m_7804_(ResourceLocation key) {
        return containsKey(key);
    }

    // Vanilla Registry get; null when absent.
    public V m_7745_(ResourceLocation key) {
        return getValue(key);
    }

    @Override
    public String toString() {
        return "Registry[" + name + ", " + byKey.size() + " entries]";
    }
}
