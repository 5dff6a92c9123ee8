// Stand-in for the host's RegisterEvent: posted on the mod bus once per registry; DeferredRegisters fill that registry.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
    private final IForgeRegistry<?> registry;

    // Host: post new RegisterEvent(ForgeRegistries.BLOCKS), then ITEMS, then the rest, on the mod bus.
    public RegisterEvent(IForgeRegistry<?> registry) {
        this.registry = registry;
    }

    public IForgeRegistry<?> getForgeRegistry() {
        return registry;
    }
}
