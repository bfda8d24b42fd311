// Stand-in for Bukkit's World: an empty world that keeps the arrows spawned in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

public class World {
	private final List<Entity> entities = new ArrayList<Entity>();

	public List<Entity> getEntities() { return entities; }

	/**
	 * Velocity, speed and spread are ignored here, so the arrow never moves.
	 */
	public Arrow spawnArrow(Location location, Vector velocity, float speed, float spread) {
		Arrow arrow = new Arrow(location);
		entities.add(arrow);
		return arrow;
	}
}
