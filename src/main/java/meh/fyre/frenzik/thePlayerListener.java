/*
 * Starts the punishment from chat and drives it on movement, using the shared state in NMATK. A
 * message containing "arrow" and "knee" targets an op unless OpImmunity is set, or a non-op unless
 * they hold AttK.arrowknee. Targeting forces survival mode, records the name, may broadcast the
 * configured message and then scans diagonally for an air block. Each move of a marked player then
 * calls arrowSlay and, unless CanVictimMove is set, cancels the move.
 */
package meh.fyre.frenzik;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerMoveEvent;

public class thePlayerListener extends PlayerListener {
    private final NMATK plugin;
    
    public thePlayerListener(NMATK instance) {
        plugin = instance;
    }
    
    @Override
    public void onPlayerChat(PlayerChatEvent event) {
        // The match ignores case and position, so "My KNEE met an Arrow" triggers it.
        if(event.getMessage().toLowerCase().contains("arrow") && event.getMessage().toLowerCase().contains("knee") ) {
	    	if(event.getPlayer().isOp() == true) {
	    		if(this.plugin.config.getBoolean("General.OpImmunity", false) ) {
	    			return;
	    		}
	    		else {
	    			
    				// Any non-survival mode is recorded here and later restored as creative.
    				if(event.getPlayer() != null && event.getPlayer().getGameMode() != GameMode.SURVIVAL) {
    	
    					event.getPlayer().setGameMode(GameMode.SURVIVAL);
    					NMATK.wasCreative.add(event.getPlayer());
			        	
    				}
    		    	
    	            Player victim = event.getPlayer();
    	            World world = event.getPlayer().getWorld();
    	            
    	            // The name is appended each time, so repeated trigger messages leave several
    	            // entries.
    	            NMATK.isBeingShot.add(event.getPlayer().getName());
		        	
		            if(this.plugin.config.getBoolean("Message.ShowMessage", true) ) {
		            		
		            	String message = this.plugin.config.getString("Message.CustomMessage", "took his arrow to the knee, and 50 more.");
		            	
		            	this.plugin.getServer().broadcastMessage(ChatColor.DARK_RED + "" + event.getPlayer().getName() + " " + message);
		            }

    	        	
            		// The scan starts 4 blocks back on x and z and 1 block up, moving one step
            		// diagonally until it finds a block of type id 0.
            		int x = -4;
            		Location arrows = new Location(world, victim.getLocation().getX()+x, victim.getLocation().getY()+1, victim.getLocation().getZ()+x);
		        	
            		do {
            			
            			if(arrows.getBlock().getTypeId() == 0) { 
                      
            				break; 
            			}
            			else {
		        	    	++x;
		            	}
		            	
		            	arrows = new Location(world, victim.getLocation().getX()+x, victim.getLocation().getY()+1, victim.getLocation().getZ()+x);

		            }
		            while(arrows.getBlock().getTypeId() != 0 && x <= 4);
	            }
	        }
	        else {
	        	// Non-ops holding AttK.arrowknee are left alone; since ops never get here, the
	        	// handler alone decides.
	        	if(NMATK.hasPermissions(event.getPlayer(), "AttK.arrowknee")){
		    	
		    	}
	        	else {
		        	if(event.getPlayer() != null && event.getPlayer().getGameMode() != GameMode.SURVIVAL) {

	    		        event.getPlayer().setGameMode(GameMode.SURVIVAL);
			        	NMATK.wasCreative.add(event.getPlayer());
			        	
	    		    }
	                
	                Player victim = event.getPlayer();
	                World world = event.getPlayer().getWorld();
	                
	                NMATK.isBeingShot.add(event.getPlayer().getName());
			        
		        	if(this.plugin.config.getBoolean("Message.ShowMessage", true)) {
		        		
		        		String message = this.plugin.config.getString("Message.CustomMessage", "took his arrow to the knee, and 50 more.");
		            	
		            	this.plugin.getServer().broadcastMessage(ChatColor.DARK_RED + "" + event.getPlayer().getName() + " " + message);
			        }
		        
			        //Sets an X Variable to modify in the loop
	            	int x = -4;
	            	Location arrows = new Location(world, victim.getLocation().getX()+x, victim.getLocation().getY()+1, victim.getLocation().getZ()+x);
			        	
	            	do{
		        	    if(arrows.getBlock().getTypeId() == 0) {
		        	    	break;
		        	    }
		        	    else {
		        	    	++x;
		        	    }
		        	    arrows = new Location(world, victim.getLocation().getX()+x, victim.getLocation().getY()+1, victim.getLocation().getZ()+x);
		        	}
		        	while(arrows.getBlock().getTypeId() != 0 && x <= 4);
	        	}
	        }
	    }
    }
    
	@Override
	public void onPlayerMove(PlayerMoveEvent event) {
		
		// Bukkit also fires move events for head turns, so arrows keep coming while the victim
		// only looks around.
		if(NMATK.isBeingShot.contains(event.getPlayer().getName())) {
			
			this.plugin.arrowSlay(event.getTo(), event.getPlayer().getWorld(), event.getPlayer());
			
			if(!this.plugin.config.getBoolean("General.CanVictimMove", false) ) {
				// Cancelling sends the victim back to the from location, holding them in place.
				event.setCancelled(true);
			}	
		}	
	}
}
