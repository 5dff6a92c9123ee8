// Stand-in for the host's DeferredRegister: collects named suppliers and registers their values when the bus delivers RegisterEvent.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean seenRegisterEvent;
    private boolean boundToBus;

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    // Registries.X are the same IForgeRegistry objects, so one factory serves both forms.
    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    @SuppressWarnings("unchecked")
    public synchronized <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        if (seenRegisterEvent) throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
        ResourceLocation id = new ResourceLocation(modid, name);
        RegistryObject<I> ro = new RegistryObject<>(id);
        for (RegistryObject<T> other : entries.keySet())
            if (other.getId().equals(id)) throw new IllegalArgumentException("Duplicate registration " + name);
        entries.put((RegistryObject<T>) ro, supplier);
        return ro;
    }

    public void register(IEventBus bus) {
        if (boundToBus) throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
        boundToBus = true;
        bus.addListener(EventPriority.NORMAL, false, RegisterEvent.class, this::addEntries);
    }

    // Each supplier is called once, in registration order.
    private synchronized void addEntries(RegisterEvent event) {
        if (event.getForgeRegistry() != registry || seenRegisterEvent) return;
        seenRegisterEvent = true;
        List<Map.Entry<RegistryObject<T>, Supplier<? extends T>>> list = new ArrayList<>(entries.entrySet());
        for (Map.Entry<RegistryObject<T>, Supplier<? extends T>> e : list) {
            T value = e.getValue().get();
            registry.register(e.getKey().getId(), value);
            e.getKey().bind(value);
        }
    }
}
