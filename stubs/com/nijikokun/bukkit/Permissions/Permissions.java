// Stand-in for the Nijikokun Permissions plug-in: its config.yml grants nodes as users.PLAYER.NODE: true.
package com.nijikokun.bukkit.Permissions;

import com.nijiko.permissions.PermissionHandler;

import org.bukkit.plugin.java.JavaPlugin;

public class Permissions extends JavaPlugin {
	public PermissionHandler getHandler() {
		return new PermissionHandler(getConfig());
	}
}
