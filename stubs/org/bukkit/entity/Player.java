// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends Entity implements CommandSender {
	private final String name;
	private final boolean op;
	private int health = 20;
	private GameMode gameMode = GameMode.SURVIVAL;

	public Player(String name, boolean op, Location location) {
		super(location);
		this.name = name;
		this.op = op;
	}

	public String getName() { return name; }
	public boolean isOp() { return op; }
	public int getHealth() { return health; }
	/**
	 * No range check in this stub; Bukkit rejects health outside 0 to the maximum.
	 */
	public void setHealth(int health) { this.health = health; }
	public GameMode getGameMode() { return gameMode; }
	public void setGameMode(GameMode gameMode) { this.gameMode = gameMode; }

	public void sendMessage(String message) {
		System.out.println("[to " + name + "] " + message);
	}
}
