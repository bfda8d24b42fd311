/*
 * Tests NMATK end to end by feeding console lines to a Server rooted in a temporary folder, then
 * checking player state, arrows in the world, the config file's text and captured standard output.
 * Each test starts with NMATK's static state cleared and no server yet. The first run call builds
 * the server, which enables the plug-ins and joins bob and the op al, so any config file written
 * before that call is what the plug-ins first read. edit rewrites the config text and reloads it
 * with the /attk reload console command.
 */
package meh.fyre.frenzik;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NMATKTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void start() throws Exception {
		// NMATK keeps these in static fields that outlive a test, so each test resets them to stay
		// independent.
		NMATK.isBeingShot.clear();
		NMATK.wasCreative.clear();
		NMATK.permissionHandler = null;
		// Console output, broadcasts and player messages all go to standard output, which the
		// assertions search.
		System.setOut(new PrintStream(out, true));
		// The AttK config file can only be written once its plugins/AttK folder exists.
		folder.newFolder("plugins", "AttK");
	}

	private Path file(String plugin) {
		return folder.getRoot().toPath().resolve("plugins/" + plugin + "/config.yml");
	}

	private void run(String... lines) throws Exception {
		if (server == null) {
			server = new Server(folder.getRoot());
			run("join bob", "join al op");
		}
		for (String line : lines) {
			server.run(line);
		}
	}

	private void edit(String from, String to) throws Exception {
		// The replace is literal, so if from is absent the file stays as it was and only the
		// reload happens.
		Files.writeString(file("AttK"), Files.readString(file("AttK")).replace(from, to));
		run("/attk reload");
	}

	@Test
	public void enableWritesDefaultsAndKeepsValues() throws Exception {
		Files.writeString(file("AttK"), "General.ArrowDamage(1-20): 7\n");
		run();
		// The existing value 7 survives, and each missing key is appended with its default in this
		// order.
		assertEquals("General.ArrowDamage(1-20): 7\nGeneral.KillPlayer: true\nGeneral.OpImmunity: false\nGeneral.CanVictimMove: false\n"
				+ "Message.ShowMessage: true\nMessage.CustomMessage: took his arrow to the knee, and 50 more.\n", Files.readString(file("AttK")));
	}

	@Test
	public void chatTrigger() throws Exception {
		folder.newFolder("plugins", "Permissions");
		Files.writeString(file("Permissions"), "users.sam.AttK.arrowknee: true\n");
		run("join sam", "gamemode bob creative", "chat bob an arrow", "chat bob I took an arrow to the knee", "chat sam arrow knee", "chat al knee arrow");
		assertEquals(GameMode.SURVIVAL, server.getPlayer("bob").getGameMode());
		assertTrue(out.toString().contains("\u00a74bob took his arrow to the knee, and 50 more."));
		// Only bob and al end up shot; sam's chat does not add him.
		assertEquals("[bob, al]", NMATK.isBeingShot.toString());
		NMATK.isBeingShot.clear();
		edit("OpImmunity: false", "OpImmunity: true");
		run("chat al arrow knee");
		// With OpImmunity on, the op al is no longer marked.
		assertTrue(NMATK.isBeingShot.isEmpty());
	}

	@Test
	public void volley() throws Exception {
		run("gamemode bob creative", "chat bob arrow knee");
		Player bob = server.getPlayer("bob");
		// Each move while pinned costs 5 health, taking 20 to 15, 10 and then 5, with x held at 0.
		for (int health = 15; health > 0; health -= 5) {
			run("move bob");
			assertEquals(0, bob.getLocation().getX(), 0);
			assertEquals(health, bob.getHealth());
			assertEquals(100, bob.getWorld().getEntities().get(0).getFireTicks());
		}
		// The fourth move takes health to 0, the server resets it to 20, and bob is back in
		// creative.
		run("move bob");
		assertEquals(20, bob.getHealth());
		assertEquals(GameMode.CREATIVE, bob.getGameMode());
		assertEquals(8, bob.getWorld().getEntities().size());
		edit("KillPlayer: true", "KillPlayer: false");
		edit("CanVictimMove: false", "CanVictimMove: true");
		// Unpinned, bob walks to x=2 over two moves, and the volley leaves him at 1 health instead
		// of killing him.
		run("move bob", "chat bob arrow knee", "move bob");
		assertEquals(2, bob.getLocation().getX(), 0);
		assertEquals(1, bob.getHealth());
		assertTrue(NMATK.isBeingShot.isEmpty());
		assertEquals(9, bob.getWorld().getEntities().size());
	}

	@Test
	public void damageWhileShot() throws Exception {
		run("chat bob arrow knee", "damage al 3");
		EntityDamageEvent event = new EntityDamageEvent(server.getPlayer("bob"), 1);
		event.setCancelled(true);
		server.getPluginManager().callEvent(event);
		assertFalse(event.isCancelled());
		// A cancelled 1-point hit on the shot bob comes back uncancelled at 19, while al's 3-point
		// hit stays plain: 20 - 3 = 17.
		assertEquals(19, event.getDamage());
		assertEquals(17, server.getPlayer("al").getHealth());
	}

	@Test
	public void reloadCommand() throws Exception {
		run("chat bob /attk reload", "chat al /attk reload", "/attk");
		// The non-op bob is refused and the op al is obeyed.
		assertTrue(out.toString().contains("[to bob] \u00a7c[AttK] You don't have permission"));
		assertTrue(out.toString().contains("[to al] \u00a79[AttK] Config has been reloaded."));
		edit("took his", "took her");
		run("chat bob arrow knee");
		assertTrue(out.toString().contains("bob took her arrow"));
	}
}
