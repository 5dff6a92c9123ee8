// Stand-in for the host's RegistryObject: handle to a deferred entry; holds the value once its registry event ran.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private volatile T value;
    private IForgeRegistry<?> lookup;

    RegistryObject(ResourceLocation id) {
        this.id = id;
    }

    /** A handle to an entry that some other code registers under name; get() looks it up. */
    @SuppressWarnings("unchecked")
    public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, IForgeRegistry<T> registry) {
        RegistryObject<U> object = new RegistryObject<>(name);
        object.lookup = registry;
        return object;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        T v = value != null || lookup == null ? value : (T) lookup.getValue(id);
        // IllegalStateException here; Forge throws NullPointerException with this message.
        if (v == null) throw new IllegalStateException("Registry Object not present: " + id);
        return v;
    }

    public ResourceLocation getId() {
        return id;
    }

    void bind(T value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "RegistryObject[" + id + "]";
    }
}
