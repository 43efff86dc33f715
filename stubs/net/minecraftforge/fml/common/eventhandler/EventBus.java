// Stand-in for Forge 1.12.2: the event bus. A Class registers its static handlers, an instance its non-static ones, once each.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    private final Set<Object> targets = ConcurrentHashMap.newKeySet();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void register(Object target) {
        if (!targets.add(target)) return;
        boolean isStatic = target instanceof Class;
        Class<?> type = isStatic ? (Class<?>) target : target.getClass();
        for (Method method : type.getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == isStatic) {
                listeners.add(new Listener(isStatic ? null : target, method));
            }
        }
    }

    /** Returns whether a handler cancelled the event. */
    public boolean post(Event event) {
        // Handlers run in registration order and still get events already cancelled; Forge orders
        // them by priority and skips cancelled events for handlers not marked to receive them.
        for (Listener listener : listeners) {
            if (listener.accepts(event)) listener.invoke(event);
        }
        return event.isCanceled();
    }

    private static class Listener {
        private final Object target;
        private final Method method;
        private final Type generic;

        Listener(Object target, Method method) {
            this.target = target;
            this.method = method;
            Type parameter = method.getGenericParameterTypes()[0];
            this.generic = parameter instanceof ParameterizedType ? ((ParameterizedType) parameter).getActualTypeArguments()[0] : null;
        }

        boolean accepts(Event event) {
            return method.getParameterTypes()[0].isInstance(event)
                    && (generic == null || !(event instanceof GenericEvent) || generic == ((GenericEvent<?>) event).getGenericType());
        }

        void invoke(Event event) {
            try {
                method.invoke(target, event);
            } catch (InvocationTargetException err) {
                throw err.getCause() instanceof RuntimeException ? (RuntimeException) err.getCause() : new RuntimeException(err.getCause());
            } catch (IllegalAccessException err) {
                throw new RuntimeException(err);
            }
        }
    }
}
