/*
 * Punishes any player whose chat contains both "arrow" and "knee" by shooting arrows at them on
 * every move until they die or are let go, working with the two listener classes. onEnable writes
 * default config keys, looks for the Permissions plugin and registers chat, move, death and damage
 * handlers. Chat marks a victim, each move then calls arrowSlay, and death or the non-killing
 * branch of arrowSlay clears the mark. The static lists isBeingShot and wasCreative and the
 * instance counter shots are shared with and reset by both listeners.
 */
package meh.fyre.frenzik;

import com.nijiko.permissions.PermissionHandler;
import com.nijikokun.bukkit.Permissions.Permissions;

import java.io.File;
import java.util.ArrayList;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class NMATK extends JavaPlugin
{
	private static final Logger log = Logger.getLogger("Minecraft"); 
	/**
	 * Stays null when no Permissions plugin is found, so hasPermissions falls back to op status.
	 */
	public static PermissionHandler permissionHandler = null;

	private final thePlayerListener playerListener = new thePlayerListener(this);
	private final theEntityListener entityListener = new theEntityListener(this);
	/**
	 * Names of marked victims, appended by the chat listener and removed one occurrence at a time
	 * on death or release.
	 */
	public static ArrayList<String> isBeingShot = new ArrayList<String>();
	/**
	 * Players forced from a non-survival mode into survival, switched to creative again on death
	 * or release.
	 */
	public static ArrayList<Player> wasCreative = new ArrayList<Player>();
	
    FileConfiguration config;
    
	/**
	 * One hit counter for all victims together, not per player; it is reset to 0 on any player
	 * death and whenever a kill happens here.
	 */
	public int shots = 0;
	
	@Override
	public void onEnable() 
	{   
		
		// Any failure while creating the folder or file or saving is only printed, and enabling
		// carries on with whatever the config holds.
		try
    	{	
	    	this.config = getConfig();
	       	getDataFolder().mkdir();
	       	
	       	File Attk = new File(getDataFolder()+ File.separator + "config.yml");
	       	Attk.createNewFile();
	       	
	       	// Each key is written only when absent, so values edited in config.yml survive
	       	// restarts, and saveConfig then stores the added defaults.
	       	if(!config.contains("General.KillPlayer")){
	       		config.set("General.KillPlayer", true);
	       	}
	       	
	       	if(!config.contains("General.OpImmunity")){
	       		config.set("General.OpImmunity", false);
	       	}
	       	
	       	if(!config.contains("General.CanVictimMove")){
	       		config.set("General.CanVictimMove", false);
	       	}
	       	
	       	if(!config.contains("General.ArrowDamage(1-20)")){
	       		config.set("General.ArrowDamage(1-20)", 19);
	       	}
	       	
	       	if(!config.contains("Message.ShowMessage")){
	       		config.set("Message.ShowMessage", true);
	       	}
	       	
	       	if(!config.contains("Message.CustomMessage")){
	       		config.set("Message.CustomMessage", "took his arrow to the knee, and 50 more.");
	       	}
	       	
	       	this.saveConfig();

		}
		catch (Exception e1) 
		{
			e1.printStackTrace();
		}		

        setupPermissions();
		
	    PluginManager pm = getServer().getPluginManager();
	    //keyword event registration
	    pm.registerEvent(Event.Type.PLAYER_CHAT, playerListener, Event.Priority.Monitor, this);
	    pm.registerEvent(Event.Type.PLAYER_MOVE, playerListener, Event.Priority.Highest, this);
	    pm.registerEvent(Event.Type.ENTITY_DEATH, entityListener, Event.Priority.Monitor, this);
	    pm.registerEvent(Event.Type.ENTITY_DAMAGE, entityListener, Event.Priority.Highest, this);

	    log.info("[Attk] Enabled!");
	}
 
	@Override
	public void onDisable() 
	{
		log.info("[Attk] Disabled!");
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args)
    {
     // Only "/attk reload" is acted on; any other arguments do nothing.
     if (command.getName().equalsIgnoreCase("attk") && args.length > 0 && args[0].equalsIgnoreCase("reload"))
        {
                // Players need AttK.reload or op status, while the console reloads without a
                // check.
                if (sender instanceof Player)
                {
                        Player player = this.getServer().getPlayer(sender.getName());
                        
                        if(hasPermissions(player, "AttK.reload"))
                        {
                        	this.reloadConfig();
                        	this.config = getConfig();
                        	player.sendMessage(ChatColor.BLUE + "[AttK] Config has been reloaded.");
                        }
                        else {
                        	player.sendMessage(ChatColor.RED + "[AttK] You don't have permission to use this command.");
                        }
                        
                }
                else
                {
                        this.reloadConfig();
                        this.config = getConfig();
                        log.info("[AttK] Config has been reloaded.");
                }
        }
       
     // Returns false in every case, so Bukkit also sends the command's usage text.
     return false;
    }
  
	/**
	 * The passed location is ignored and replaced, since arrows always start 2 blocks off on x and
	 * z and 1 block up from the player.
	 */
	public void arrowSlay(Location arrows, World world, Player player){
		
		if(config.getBoolean("General.KillPlayer", true)){

			arrows = new Location(world, player.getLocation().getX()+2, player.getLocation().getY()+1, player.getLocation().getZ()+2);
			
			// Two arrows are spawned but only the first is held, set burning for 100 ticks and
			// moved onto the player.
			Arrow arrow = world.spawnArrow(arrows, new Vector(5, 1, 5), 2.00F, 4.00F);

			world.spawnArrow(arrows, new Vector(5, 1, 5), 2.00F, 4.00F);
			arrow.setFireTicks(100);
			arrow.teleport(player);

			// Each hit takes 5 health, or kills outright below 5: from 20 the hits leave 15, 10, 5
			// and then 0, and ten surviving hits in total across all victims also kill.
			if(player.getHealth() < 5) {
				player.setHealth(0);
				
				this.shots = 0;
			}
			else {
				player.setHealth(player.getHealth()-5);
				this.shots++;

				if(this.shots >= 10){
					player.setHealth(0);

					this.shots = 0;
				}
			}
			
		}
		else {
			// With KillPlayer off the victim is left at 1 health, unmarked, returned to creative
			// if recorded, and the held arrow is removed.
			arrows = new Location(world, player.getLocation().getX()+2, player.getLocation().getY()+1, player.getLocation().getZ()+2);
			
			Arrow arrow = world.spawnArrow(arrows, new Vector(5, 1, 5), 2.00F, 4.00F);

			world.spawnArrow(arrows, new Vector(5, 1, 5), 2.00F, 4.00F);
			arrow.setFireTicks(100);
			arrow.teleport(player);
			
			player.setHealth(1);
			
			isBeingShot.remove(player.getName());
        	if(wasCreative.contains(player)){
        		player.setGameMode(GameMode.CREATIVE);
        		
        		wasCreative.remove(player);
        		
        	}
			arrow.remove();
		}
	}
	
	public void setupPermissions() {
        Plugin permissionsPlugin = this.getServer().getPluginManager().getPlugin("Permissions");
        if (permissionsPlugin == null) {
            log.info("[AttK] Permissions plugin not detected, defaulting to OP.");
            return;
        }
        // The cast requires that the plugin registered as "Permissions" is the Permissions class
        // imported here.
        permissionHandler = ((Permissions) permissionsPlugin).getHandler();
        log.info("[AttK] Permissions plugin detected.");
    }
	/**
	 * A grant from the handler returns true, and otherwise op status decides, so ops pass even
	 * when the handler denies.
	 */
	public static boolean hasPermissions(Player player, String node) 	{
    	if (permissionHandler != null) {
			if(permissionHandler.has(player, node)) {
				return true;
			}
		}
		return player.isOp();
	}
}
