/*
 * Runs the built plugin end to end on an in-process Host set as the Bukkit server. Each start
 * deletes the generated config, turns bStats off and captures the StaffMode logger. It then loads
 * LunarClient-API when asked, loads the plugin from target/classes, and joins an op alice and a
 * plain bob. Tests drive the plugin with chat, console commands, fired events and ticks, then
 * check what each player received and its state.
 */
package it.brimevio.staffmode;

import static org.junit.jupiter.api.Assertions.*;

import com.lunarclient.bukkitapi.LunarClientAPI;
import host.*;
import java.io.File;
import java.nio.file.*;
import java.util.*;
import java.util.logging.*;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.*;
import org.junit.jupiter.api.*;

class StaffModeTest {

    /**
     * log holds StaffMode logger messages and console holds what the fake console was sent. JUnit
     * makes a new instance per test method, so both start empty in each test.
     */
    private final List<String> log = new ArrayList<>(), console = new ArrayList<>();
    private Host host;
    private StaffMode plugin;
    private HostPlayer alice, bob;

    @BeforeEach
    void start() throws Exception {
        start(true);
    }

    private void start(boolean lunarClient) throws Exception {
        // Deleting the config makes the plugin write its defaults again, so an edit made by
        // another test does not carry over.
        new File("target/StaffMode/config.yml").delete();
        new File("target/bStats").mkdirs();
        Files.write(Paths.get("target/bStats/config.yml"), "enabled: false\n".getBytes());
        Logger.getLogger("StaffMode").addHandler(new Handler() {
            public void publish(LogRecord record) { log.add(record.getMessage()); }
            public void flush() { }
            public void close() { }
        });
        host = new Host();
        Bukkit.setServer(host);
        // LunarClient-API is loaded from wherever its class came from and is enabled before
        // StaffMode loads, so StaffMode can find it. start(false) leaves it out to reach the other
        // branch.
        if (lunarClient) host.enablePlugin(host.loadPlugin(new File(LunarClientAPI.class.getProtectionDomain().getCodeSource().getLocation().toURI())));
        plugin = (StaffMode) host.loadPlugin(new File("target/classes"));
        host.enablePlugin(plugin);
        alice = host.join("alice");
        // HostPlayer grants every permission to an op and none otherwise, so alice has staff
        // rights and bob has none.
        alice.setOp(true);
        bob = host.join("bob");
    }

    private static String last(HostPlayer player) {
        return player.received.get(player.received.size() - 1);
    }

    /**
     * This sender grants every permission but is not a Player. The result only says whether some
     * plugin owns the command.
     */
    private boolean fromConsole(String command) {
        return host.dispatchCommand(new CommandSender() {
            public void sendMessage(String message) { console.add(message); }
            public String getName() { return "CONSOLE"; }
            public boolean hasPermission(String name) { return true; }
        }, command);
    }

    @Test
    void startWritesConfigRegistersCommandsAndHooksLunarClient() throws Exception {
        assertTrue(new File("target/StaffMode/config.yml").exists());
        assertTrue(log.contains("Hooked in LunarClient-API!"));
        assertTrue(fromConsole("staff") && fromConsole("freeze bob") && fromConsole("staffmodereload"));
        assertEquals(Collections.nCopies(3, "§cOnly players can do this."), console);
        log.clear();
        start(false);
        assertTrue(log.get(0).startsWith("We didn't found LunarClient-API."));
    }

    @Test
    void staffSavesClearsAndRestoresThePlayer() {
        ItemStack diamond = new ItemStack(Material.DIAMOND), helmet = new ItemStack(Material.IRON_HELMET);
        alice.getInventory().setItem(3, diamond);
        alice.getInventory().setHelmet(helmet);
        alice.addPotionEffects(Collections.singleton(new PotionEffect(PotionEffectType.SPEED)));
        alice.chat("/staff");
        ItemStack[] items = alice.getInventory().getContents();
        // The expected hotbar in staff mode has items on the even slots 0 to 8 and leaves the odd
        // slots empty.
        String[] staffItems = {"BOOK", null, "FEATHER", null, "COMPASS", null, "ENDER_PEARL", null, "PACKED_ICE"};
        for (int slot = 0; slot < 9; slot++) assertEquals(staffItems[slot], items[slot] == null ? null : items[slot].getType().name());
        assertEquals("§bFreeze", items[8].getItemMeta().getDisplayName());
        assertEquals(Arrays.asList("§7Freezes a player."), items[8].getItemMeta().getLore());
        // Staff mode leaves no armor and no potion effects, and turns flight and creative on.
        assertArrayEquals(new ItemStack[4], alice.getInventory().getArmorContents());
        assertTrue(alice.getActivePotionEffects().isEmpty() && alice.isFlying() && alice.getGameMode() == GameMode.CREATIVE);
        assertEquals("§aStaff mode on.", last(alice));
        assertEquals(Arrays.asList("§c[Staff]", "§falice"), LunarClientAPI.getInstance().getNametag(alice, alice));

        // Running /staff again restores the saved state. assertSame checks that the very same
        // diamond and helmet objects come back.
        alice.chat("/staff");
        assertSame(diamond, alice.getInventory().getContents()[3]);
        assertSame(helmet, alice.getInventory().getArmorContents()[3]);
        assertEquals(1, alice.getActivePotionEffects().size());
        assertFalse(alice.isFlying() || alice.getGameMode() != GameMode.SURVIVAL || plugin.getStaffManager().isInStaffMode(alice));
        assertNull(LunarClientAPI.getInstance().getNametag(alice, alice));
        assertEquals("§cStaff mode off.", last(alice));
    }

    @Test
    void commandsRefuseWrongArgumentsAndPlayersWithoutPermission() {
        // Wrong argument counts get each command's usage, non-op bob gets the no-permission reply,
        // and an offline name is echoed back.
        alice.chat("/staff now");
        assertEquals("§cUsage: /staff", last(alice));
        bob.chat("/staff");
        assertEquals("§cNo permission.", last(bob));
        alice.chat("/freeze");
        assertEquals("§cUsage: /freeze <player>", last(alice));
        bob.chat("/freeze alice");
        assertEquals("§cNo permission.", last(bob));
        alice.chat("/freeze carol");
        assertEquals("§ccarol is not online.", last(alice));
        alice.chat("/staffmodereload now");
        assertEquals("§cUsage: /staffmodereload", last(alice));
    }

    @Test
    void freezeTogglesTheTargetAndTellsTheStaff() {
        alice.chat("/freeze bob");
        assertTrue(plugin.getFreezeManager().isFrozen(bob));
        assertEquals("§cYou are frozen.", last(bob));
        assertEquals("§bbob §7frozen by §balice", last(alice));
        alice.chat("/freeze bob");
        assertFalse(plugin.getFreezeManager().isFrozen(bob));
        assertEquals("§aYou are unfrozen.", last(bob));
        assertEquals("§bbob §7unfrozen by §balice", last(alice));
    }

    @Test
    void reloadReadsTheEditedConfig() throws Exception {
        Path config = Paths.get("target/StaffMode/config.yml");
        // Edits the saved config text in place; the reply to /staffmodereload then shows the
        // edited text, so the file was read again.
        Files.write(config, new String(Files.readAllBytes(config), "UTF-8").replace("Config reloaded.", "Read again.").getBytes("UTF-8"));
        alice.chat("/staffmodereload");
        assertEquals("§aRead again.", last(alice));
    }

    @Test
    void silentFreezeTellsOnlyTheTargetAndTakesFlight() {
        bob.setGameMode(GameMode.CREATIVE);
        // The one-argument freeze tells only the target. For a creative player it zeroes fly speed
        // and takes flight away, and unfreeze gives both back.
        plugin.getFreezeManager().freeze(bob);
        assertTrue(plugin.getFreezeManager().isFrozen(bob) && bob.getFlySpeed() == 0 && !bob.getAllowFlight());
        plugin.getFreezeManager().unfreeze(bob);
        assertFalse(plugin.getFreezeManager().isFrozen(bob) || bob.getFlySpeed() == 0 || !bob.getAllowFlight());
        assertEquals(Arrays.asList("§cYou are frozen.", "§aYou are unfrozen."), bob.received);
        assertTrue(alice.received.isEmpty());
    }

    @Test
    void staffAndFrozenPlayersCanNeitherActNorBeHurt() {
        HostPlayer carol = host.join("carol"), dave = host.join("dave");
        alice.chat("/staff");
        plugin.getFreezeManager().freeze(bob);
        // For staff alice and frozen bob every event is cancelled, while carol, who is neither,
        // keeps all of hers uncancelled.
        for (Player player : Arrays.asList(alice, bob, carol)) {
            for (Event event : Arrays.asList(new BlockPlaceEvent(player), new BlockBreakEvent(player), new PlayerPickupItemEvent(player),
                    new PlayerDropItemEvent(player), new InventoryClickEvent(player), new EntityDamageEvent(player), new EntityDamageByEntityEvent(player, dave))) {
                host.callEvent(event);
                assertEquals(player != carol, event.isCancelled(), player.getName() + " " + event.getClass().getSimpleName());
            }
        }
    }

    @Test
    void frozenPlayersStayInPlaceAndMayOnlyMessage() {
        plugin.getFreezeManager().freeze(bob);
        Location from = new Location();
        // A frozen player's move is undone by setting the destination back to the very same from
        // Location.
        PlayerMoveEvent move = new PlayerMoveEvent(bob, from, new Location());
        host.callEvent(move);
        assertSame(from, move.getTo());
        bob.chat("/staff");
        assertEquals("§cNo commands while frozen.", last(bob));
        // Messaging commands get past the freeze block. No plugin here registers them, so the host
        // replies Unknown command instead of the frozen message.
        for (String command : Arrays.asList("/msg", "/r", "/tell", "/w")) {
            bob.chat(command + " alice hi");
            assertEquals("Unknown command", last(bob));
        }
    }

    @Test
    void leavingRestoresTheInventoryAndUnfreezes() {
        ItemStack diamond = new ItemStack(Material.DIAMOND);
        bob.getInventory().setItem(3, diamond);
        bob.setOp(true);
        bob.chat("/staff");
        // Quitting in staff mode gives the inventory back to the old player object. The host drops
        // that player on quit, so join then makes a new bob.
        host.quit(bob);
        assertSame(diamond, bob.getInventory().getContents()[3]);
        bob = host.join("bob");
        plugin.getFreezeManager().freeze(bob);
        host.quit(bob);
        assertFalse(plugin.getFreezeManager().isFrozen(bob));
        assertEquals("§cbob left while frozen.", last(alice));
    }

    @Test
    void mentionsHighlightTheNameAndNotifyThePlayer() {
        bob.chat("hi alice, I am bob");
        // Alice's notice, sound and title come before the chat line because the host broadcasts
        // only after every listener has run.
        assertEquals(Arrays.asList("§ebob mentioned you.", "[sound] ENTITY_PLAYER_LEVELUP", "[title] §eMention / §fbob mentioned you",
                "<bob> hi §e@alice§r, I am bob"), alice.received);
        assertEquals(Arrays.asList("<bob> hi §e@alice§r, I am bob"), bob.received);
    }

    @Test
    void blacklistedWordsAreBlockedAndReported() {
        // A blacklisted word cancels the chat, so nobody gets the line; bob is warned and op alice
        // gets a report naming the word.
        bob.chat("what a badword");
        assertEquals(Arrays.asList("§cBlacklisted word."), bob.received);
        assertEquals(Arrays.asList("§cbob §7said §cbadword"), alice.received);
    }

    @Test
    void worldChangeGivesFlightAndCreativeBackAfterFiveTicks() {
        alice.chat("/staff");
        alice.setGameMode(GameMode.SURVIVAL);
        host.callEvent(new PlayerChangedWorldEvent(alice));
        // The delayed task is due five ticks after the world change: after 4 ticks nothing is
        // back, and one more tick restores flight and creative.
        host.tick(4);
        assertFalse(alice.isFlying() || alice.getGameMode() == GameMode.CREATIVE);
        host.tick(1);
        assertTrue(alice.isFlying() && alice.getGameMode() == GameMode.CREATIVE);
    }

    @Test
    void staffItemsRunTheirCommandsWithACooldown() {
        alice.chat("/staff");
        // Slot 8 is the Freeze item: one use on bob freezes him, and a second use at once hits the
        // cooldown instead of unfreezing him.
        alice.getInventory().setHeldItemSlot(8);
        host.callEvent(new PlayerInteractEntityEvent(alice, bob));
        assertTrue(plugin.getFreezeManager().isFrozen(bob));
        host.callEvent(new PlayerInteractEntityEvent(alice, bob));
        assertEquals("§cWait 2s.", last(alice));
        assertTrue(plugin.getFreezeManager().isFrozen(bob));

        // 60 ticks, 3 seconds at 20 ticks a second, passes the 2s cooldown before the next item
        // use.
        host.tick(60);
        alice.getInventory().setHeldItemSlot(0);
        alice.received.clear();
        host.callEvent(new PlayerInteractEntityEvent(alice, bob));
        host.tick(60);
        host.callEvent(new PlayerInteractEvent(alice, Action.RIGHT_CLICK_AIR, alice.getInventory().getContents()[2]));
        // The book used on bob and the feather used in air each run a command no loaded plugin
        // registers, so each gives Unknown command.
        assertEquals(Arrays.asList("Unknown command", "Unknown command"), alice.received);

        // The ender pearl is used again after each cooldown, up to 50 times, until alice shares
        // bob's Location object.
        for (int tries = 0; alice.getLocation() != bob.getLocation() && tries < 50; tries++) {
            host.tick(60);
            host.callEvent(new PlayerInteractEvent(alice, Action.RIGHT_CLICK_AIR, alice.getInventory().getContents()[6]));
        }
        assertSame(bob.getLocation(), alice.getLocation());
    }
}
