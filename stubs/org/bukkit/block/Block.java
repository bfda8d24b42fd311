// Stand-in for Bukkit's Block: every block of the stand-in world is air.
package org.bukkit.block;

public class Block {
	public int getTypeId() { return 0; }
}
