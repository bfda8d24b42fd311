// Stand-in for Bukkit's 2011 Event.
package org.bukkit.event;

public class Event {
	public enum Type { PLAYER_CHAT, PLAYER_MOVE, ENTITY_DEATH, ENTITY_DAMAGE }
	public enum Priority { Highest, Monitor }

	private final Type type;
	/**
	 * Every event is cancellable here, unlike Bukkit, where only Cancellable events are.
	 */
	private boolean cancelled;

	protected Event(Type type) {
		this.type = type;
	}

	public Type getType() { return type; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
