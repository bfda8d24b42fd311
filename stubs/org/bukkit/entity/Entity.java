// Stand-in for Bukkit's Entity.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
	private Location location;
	private int fireTicks;

	public Entity(Location location) {
		this.location = location;
	}

	public Location getLocation() { return location; }
	public World getWorld() { return location.getWorld(); }
	public void teleport(Location location) { this.location = location; }
	public void teleport(Entity entity) { teleport(entity.getLocation()); }
	public int getFireTicks() { return fireTicks; }
	/**
	 * Only stored; nothing counts these down here, unlike Bukkit's ticking fire.
	 */
	public void setFireTicks(int ticks) { fireTicks = ticks; }
	public void remove() { getWorld().getEntities().remove(this); }
}
