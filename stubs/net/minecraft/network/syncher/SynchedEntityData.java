// Stand-in for the host's SynchedEntityData: an entity's synced fields as a plain map; a changed value notifies the entity.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    // Highest id handed out per class; a subclass continues after its nearest registered superclass.
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();

    private final Entity entity;
    private final Map<EntityDataAccessor<?>, Object> values = new LinkedHashMap<>();

    public SynchedEntityData(Entity entity) { this.entity = entity; }

    public static synchronized <T> EntityDataAccessor<T> defineId(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        int id = -1;
        for (Class<?> c = owner.getSuperclass(); c != null; c = c.getSuperclass()) {
            Integer last = LAST_ID.get(c);
            if (last != null) { id = last; break; }
        }
        // Ids have no upper bound here, unlike the game, which throws once an id would pass 254.
        id = Math.max(id, LAST_ID.getOrDefault(owner, -1)) + 1;
        LAST_ID.put(owner, id);
        return new EntityDataAccessor<>(id, serializer);
    }

    public <T> void define(EntityDataAccessor<T> key, T value) {
        if (values.containsKey(key)) throw new IllegalArgumentException("Duplicate id value for " + key.getId() + "!");
        values.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> key) {
        if (!values.containsKey(key)) throw new IllegalArgumentException("Could not find data item for " + key);
        return (T) values.get(key);
    }

    public <T> void set(EntityDataAccessor<T> key, T value) {
        if (!values.containsKey(key)) throw new IllegalArgumentException("Could not find data item for " + key);
        if (Objects.equals(values.get(key), value)) return;
        values.put(key, value);
        if (entity != null) entity.m_7350_(key);
    }

    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) { return defineId(owner, serializer); }
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) { define(key, value); }
    public <T> T m_135370_(EntityDataAccessor<T> key) { return get(key); }
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) { set(key, value); }
}
