// Stand-in for Bukkit's PlayerChatEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerChatEvent extends Event {
	private final Player player;
	/**
	 * Final here, while Bukkit lets listeners change the message.
	 */
	private final String message;

	public PlayerChatEvent(Player player, String message) {
		super(Type.PLAYER_CHAT);
		this.player = player;
		this.message = message;
	}

	public Player getPlayer() { return player; }
	public String getMessage() { return message; }
}
