// Stand-in for the host's EventBus: the one bus implementation, used for MinecraftForge.EVENT_BUS and the mod bus.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    // type == null: a plain Consumer whose parameter type is found out by trying it (see deliver).
    private record Listener(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> call) {
    }

    private final String name;
    private volatile List<Listener> listeners = List.of();

    public EventBus(String name) {
        this.name = name;
    }

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> owner = statics ? (Class<?>) target : target.getClass();
        // Only methods declared on this class, of any visibility, are scanned, while Forge's bus
        // takes its public methods, inherited ones included.
        for (Method method : owner.getDeclaredMethods()) {
            SubscribeEvent sub = method.getAnnotation(SubscribeEvent.class);
            if (sub == null || Modifier.isStatic(method.getModifiers()) != statics) continue;
            if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0]))
                throw new IllegalArgumentException("@SubscribeEvent method needs one Event parameter: " + method);
            method.setAccessible(true);
            Object receiver = statics ? null : target;
            add(new Listener(sub.priority(), sub.receiveCanceled(), method.getParameterTypes()[0], event -> invoke(method, receiver, event)));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        // Forge resolves the event type from the lambda when it is added; here it is left unknown,
        // so each post tries the listener and drops a failed cast.
        add(new Listener(EventPriority.NORMAL, false, null, (Consumer<Event>) consumer));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        add(new Listener(priority, receiveCanceled, eventType, (Consumer<Event>) consumer));
    }

    @Override
    public boolean post(Event event) {
        for (Listener listener : listeners) {
            if (event.isCanceled() && !listener.receiveCanceled()) continue;
            if (listener.type() != null && !listener.type().isInstance(event)) continue;
            deliver(listener, event);
        }
        return event.isCanceled();
    }

    // Keeps the list sorted by priority; equal priorities stay in registration order.
    private synchronized void add(Listener listener) {
        List<Listener> next = new ArrayList<>(listeners);
        int at = next.size();
        while (at > 0 && next.get(at - 1).priority().ordinal() > listener.priority().ordinal()) at--;
        next.add(at, listener);
        listeners = List.copyOf(next);
    }

    private void deliver(Listener listener, Event event) {
        if (listener.type() != null) {
            listener.call().accept(event);
            return;
        }
        try {
            listener.call().accept(event);
        } catch (ClassCastException e) {
            // The cast into the lambda's parameter type fails before any listener code runs; such a
            // failure is thrown from the lambda's (hidden) accept frame right above this method.
            StackTraceElement[] trace = e.getStackTrace();
            boolean atEntry = trace.length > 0 && (trace[0].getClassName().equals(EventBus.class.getName())
                || trace[0].getMethodName().equals("accept") && trace.length > 1 && trace[1].getClassName().equals(EventBus.class.getName()));
            if (!atEntry) throw e;
        }
    }

    private static void invoke(Method method, Object receiver, Event event) {
        try {
            method.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException r) throw r;
            if (cause instanceof Error err) throw err;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return "EventBus[" + name + "]";
    }
}
