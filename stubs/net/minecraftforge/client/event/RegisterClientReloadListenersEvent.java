// Stand-in for the host's RegisterClientReloadListenersEvent: collects listeners run on every client resource reload.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.eventbus.api.Event;

public class RegisterClientReloadListenersEvent extends Event {
    private final List<ResourceManagerReloadListener> listeners = new ArrayList<>();

    public void registerReloadListener(ResourceManagerReloadListener reloadListener) {
        listeners.add(reloadListener);
    }

    // The host's own access: the listeners in registration order, to run on each reload.
    public List<ResourceManagerReloadListener> getListeners() {
        return Collections.unmodifiableList(listeners);
    }
}
