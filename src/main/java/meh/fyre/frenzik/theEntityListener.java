/*
 * Reacts to death and damage of players, using the mark list and counter kept in NMATK. A death
 * clears the player's mark, resets the shared shots counter and gives back creative mode if it was
 * taken. Damage to a marked player is set to the configured amount and forced through.
 */
package meh.fyre.frenzik;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityListener;

public class theEntityListener extends EntityListener
{
	private final NMATK plugin;
	
    public theEntityListener(NMATK instance) 
    {
        plugin = instance;
    }
    
    @Override
    public void onEntityDeath(EntityDeathEvent event) {
        if (event.getEntity() instanceof Player) {
        	
            Player player = (Player) event.getEntity();
            
            if(NMATK.isBeingShot.contains(player.getName())){
            	

            }
            
            // Runs whether or not the name is listed and removes only one occurrence.
            NMATK.isBeingShot.remove(player.getName());
            
            // Reset on every player death, marked or not.
            this.plugin.shots = 0;
            
        	if(NMATK.wasCreative.contains(player)){
        		NMATK.wasCreative.remove(player);
        		
        		player.setGameMode(GameMode.CREATIVE);
        	}
        }
    }
    
    @Override
    public void onEntityDamage(EntityDamageEvent event) {
        if (event.getEntity() instanceof Player) {
        	if(NMATK.isBeingShot.contains(((Player) event.getEntity()).getName()) ) {    
        		
        		// Falls back to 19 when the key is missing.
        		int damage = this.plugin.config.getInt("General.ArrowDamage(1-20)", 19);
        		
        		event.setDamage(damage);

                // Because this handler runs at Highest, it undoes a cancel made by lower-priority
                // listeners.
                if(event.isCancelled()){
                	event.setCancelled(false);
                }
        	}   		
        }
    }
}
