// Stand-in for Bukkit's 2011 PluginManager: hands each event to the listeners of its type, by priority,
// calling the handler that the event's class names.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	public final Map<String, JavaPlugin> plugins = new LinkedHashMap<String, JavaPlugin>();
	private final List<Object[]> listeners = new ArrayList<Object[]>();

	public Plugin getPlugin(String name) { return plugins.get(name); }

	public void registerEvent(Event.Type type, Object listener, Event.Priority priority, Plugin plugin) {
		// The plugin argument is dropped in this stub; Bukkit ties each listener to its plug-in.
		listeners.add(new Object[] { type, listener, priority });
	}

	public void callEvent(Event event) {
		for (Event.Priority priority : Event.Priority.values()) {
			for (Object[] entry : listeners) {
				if (entry[0] == event.getType() && entry[2] == priority) {
					call(entry[1], event);
				}
			}
		}
	}

	private void call(Object listener, Event event) {
		String handler = "on" + event.getClass().getSimpleName().replace("Event", "");
		try {
			listener.getClass().getMethod(handler, event.getClass()).invoke(listener, event);
		}
		catch (ReflectiveOperationException e) {
			// A listener failure propagates here; Bukkit logs it and goes on to the next listener.
			throw new RuntimeException(e);
		}
	}
}
