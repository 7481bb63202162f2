// Stand-in for a Bukkit server, and the example that starts it.
package host;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.nio.file.Files;
import java.util.*;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.*;

public class Host implements Server, PluginManager, BukkitScheduler {
    private final Map<String, HostPlayer> players = new LinkedHashMap<>();
    private final List<Plugin> plugins = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) { System.out.println("[CONSOLE] " + message); }
        public String getName() { return "CONSOLE"; }
        public boolean hasPermission(String name) { return true; }
    };

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %4$s: %5$s%n");
        Host host = new Host();
        Bukkit.setServer(host);
        for (String arg : args) {
            File folder = new File(arg).getAbsoluteFile().getParentFile();
            new File(folder, "bStats").mkdirs();
            Files.write(new File(folder, "bStats/config.yml").toPath(), "enabled: false\n".getBytes());
            host.loadPlugin(new File(arg));
        }
        host.plugins.sort(Comparator.comparing(plugin -> !plugin.getName().equals("LunarClient-API")));
        host.plugins.forEach(host::enablePlugin);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        long last = System.nanoTime();
        for (String line; (line = in.readLine()) != null; ) {
            long ticks = (System.nanoTime() - last) / 50_000_000;
            last += ticks * 50_000_000;
            host.tick(ticks);
            try {
                host.type(line.trim());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        host.plugins.forEach(plugin -> ((JavaPlugin) plugin).setEnabled(false));
    }

    private void type(String line) {
        String[] words = line.split(" ", 2);
        if (words.length == 2 && words[0].endsWith(":")) join(words[0].substring(0, words[0].length() - 1)).chat(words[1]);
        else if (words.length == 2 && words[0].equals("op")) join(words[1]).setOp(true);
        else if (words.length == 2 && words[0].equals("quit")) quit(join(words[1]));
        else dispatchCommand(console, line);
    }

    /**
     * Unlike a server, joining fires no PlayerJoinEvent, and a name already online gives back that
     * same player.
     */
    public HostPlayer join(String name) { return players.computeIfAbsent(name, HostPlayer::new); }

    public void quit(HostPlayer player) {
        callEvent(new PlayerQuitEvent(player));
        players.remove(player.getName());
    }

    /**
     * Time moves only when tick is called, not in real time. Each step runs every due task once,
     * in scheduling order.
     */
    public void tick(long count) {
        for (long end = currentTick + count; currentTick < end; ) {
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.tick <= currentTick && tasks.remove(task)) task.runnable.run();
            }
        }
    }

    public Collection<? extends Player> getOnlinePlayers() { return new ArrayList<>(players.values()); }
    public PluginManager getPluginManager() { return this; }
    public BukkitScheduler getScheduler() { return this; }
    /**
     * This is an exact, case-sensitive match, while Bukkit's getPlayer(String) also ignores case
     * and accepts a name prefix.
     */
    public Player getPlayer(String name) { return players.get(name); }
    public String getName() { return "StandIn"; }
    public String getVersion() { return "stand-in"; }
    public boolean getOnlineMode() { return false; }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        for (Plugin plugin : plugins) {
            PluginCommand command = plugin.isEnabled() ? ((JavaPlugin) plugin).getCommand(words[0]) : null;
            if (command != null) {
                command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                return true;
            }
        }
        sender.sendMessage("Unknown command");
        return false;
    }

    public Plugin loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description = new PluginDescriptionFile(loader.findResource("plugin.yml").openStream());
        Plugin plugin = (Plugin) loader.loadClass(description.getMain()).getConstructor().newInstance();
        plugins.add(plugin);
        return plugin;
    }

    public void enablePlugin(Plugin plugin) { ((JavaPlugin) plugin).setEnabled(true); }
    /**
     * The plugin argument is ignored, so unlike in Bukkit, disabling a plugin leaves its listeners
     * receiving events.
     */
    public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }
    public boolean isPluginEnabled(String name) { return plugins.stream().anyMatch(plugin -> plugin.getName().equals(name) && plugin.isEnabled()); }

    /**
     * Unlike Bukkit, handlers run in listener registration order, ignoring EventPriority and
     * ignoreCancelled. A handler's exception is rethrown instead of logged.
     */
    public void callEvent(Event event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (!method.isAnnotationPresent(EventHandler.class) || !method.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    method.invoke(listener, event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable runnable, long delay) {
        Task task = new Task(currentTick + Math.max(delay, 1), runnable);
        tasks.add(task);
        return task;
    }

    public BukkitTask runTask(Plugin plugin, Runnable runnable) { return runTaskLater(plugin, runnable, 1); }

    private static class Task implements BukkitTask {
        private final long tick;
        private final Runnable runnable;

        Task(long tick, Runnable runnable) {
            this.tick = tick;
            this.runnable = runnable;
        }
    }
}
