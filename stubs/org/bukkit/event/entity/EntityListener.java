// Stand-in for Bukkit's 2011 EntityListener.
package org.bukkit.event.entity;

public class EntityListener {
	public void onEntityDeath(EntityDeathEvent event) {
	}

	public void onEntityDamage(EntityDamageEvent event) {
	}
}
