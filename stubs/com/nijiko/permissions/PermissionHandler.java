// Stand-in for the Nijikokun Permissions plug-in's PermissionHandler.
package com.nijiko.permissions;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class PermissionHandler {
	private final FileConfiguration config;

	public PermissionHandler(FileConfiguration config) {
		this.config = config;
	}

	public boolean has(Player player, String node) {
		// Only the exact users.NAME.NODE key is read in this stub; Permissions also resolves
		// groups and wildcard nodes.
		return config.getBoolean("users." + player.getName() + "." + node, false);
	}
}
