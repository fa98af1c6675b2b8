// Stand-in of the Bukkit API, for building and running BingoLite here: not the real thing.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Holds every registered listener method and fires events at them.
 */
public class PluginManager {

    private final List<Entry<Listener, Method>> handlers = new ArrayList<>();
    private final Map<Listener, JavaPlugin> owners = new IdentityHashMap<>();

    // Adds each @EventHandler method of the listener; a listener registered twice is called twice.
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        owners.put(listener, plugin);
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1)
                handlers.add(new SimpleEntry<>(listener, method));
        }
    }

    // Removes the handlers of every listener the plug-in registered.
    public void unregisterAll(JavaPlugin plugin) {
        handlers.removeIf(handler -> owners.get(handler.getKey()) == plugin);
        owners.values().removeIf(owner -> owner == plugin);
    }

    // Calls, in order of registration, each handler whose parameter type the event is.
    public void callEvent(Event event) {
        for (Entry<Listener, Method> handler : handlers) {
            if (!handler.getValue().getParameterTypes()[0].isInstance(event))
                continue;
            try {
                handler.getValue().invoke(handler.getKey(), event);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
