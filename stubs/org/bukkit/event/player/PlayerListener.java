// Stand-in for Bukkit's 2011 PlayerListener.
package org.bukkit.event.player;

public class PlayerListener {
	public void onPlayerChat(PlayerChatEvent event) {
	}

	public void onPlayerMove(PlayerMoveEvent event) {
	}
}
