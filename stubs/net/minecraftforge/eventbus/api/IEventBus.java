// Stand-in for the host's IEventBus: listener registration and posting (implemented by net.minecraftforge.eventbus.EventBus).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    // A Class subscribes its static @SubscribeEvent methods, any other object its instance methods.
    void register(Object target);

    // The event type is not known up front; the listener gets every event whose class its parameter accepts.
    <T extends Event> void addListener(Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer);

    // Returns true when the event was cancelled.
    boolean post(Event event);
}
