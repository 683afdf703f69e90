// Stand-in for the Minecraft 1.12.2 / Forge host, for building, running and testing here; not the host.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class EventBus {

    private static class Listener {
        final Object owner;
        final Method method;
        final EventPriority priority;

        Listener(Object owner, Method method, EventPriority priority) {
            this.owner = owner;
            this.method = method;
            this.priority = priority;
        }
    }

    private final List<Listener> listeners = new ArrayList<>();

    /** An instance: its @SubscribeEvent instance methods; a Class: its static ones. */
    public void register(Object target) {
        final boolean isClass = target instanceof Class;
        final Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method method : type.getDeclaredMethods()) {
            final SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null || Modifier.isStatic(method.getModifiers()) != isClass) continue;
            method.setAccessible(true);
            listeners.add(new Listener(isClass ? null : target, method, subscribe.priority()));
        }
        listeners.sort(Comparator.comparing(listener -> listener.priority));
    }

    /** Calls every listener that takes the event, HIGHEST first. */
    public void post(Event event) {
        // Cancellation is never checked, so receiveCanceled has no effect here, and post returns
        // nothing; Forge's post returns whether the event was canceled.
        for (Listener listener : listeners) {
            if (!listener.method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                listener.method.invoke(listener.owner, event);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Listener " + listener.method + " failed", e);
            }
        }
    }
}
