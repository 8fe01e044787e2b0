// Stand-in for the game server: loads a plug-in, runs typed lines and its tasks on one main thread.
package org.bukkit;

import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<String, CommandSender> senders = new HashMap<>();
    private final PrintStream out;

    public Server(PrintStream out) {
        this.out = out;
        senders.put("console", new CommandSender("console", out));
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(System.out);
        URL[] jar = {new File(args[0]).toURI().toURL()};
        server.load(new URLClassLoader(jar, Server.class.getClassLoader()), new File("plugins"));
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) server.dispatch(in.nextLine());
        server.scheduler.shutdownNow();
    }

    public void load(ClassLoader loader, File pluginsFolder) throws Exception {
        YamlConfiguration description = YamlConfiguration.loadConfiguration(
                new InputStreamReader(loader.getResourceAsStream("plugin.yml")));
        for (String name : description.getConfigurationSection("commands").getKeys(false)) {
            commands.put(name, new PluginCommand());
        }
        Class<?> main = loader.loadClass(description.getString("main"));
        JavaPlugin plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
        plugin.init(this, description.getString("name"), pluginsFolder);
        scheduler.submit(plugin::onEnable).get();
    }

    public void dispatch(String line) throws Exception {
        scheduler.submit(() -> {
            try {
                run(line.split(" ", -1));
            } catch (Exception e) {
                out.println("Cannot run '" + line + "': " + e);
            }
        }).get();
    }

    private void run(String[] words) throws Exception {
        CommandSender sender = senders.computeIfAbsent(words[0], name -> new Player(name, out));
        boolean tab = words[1].equals("tab");
        String word = words[tab ? 2 : 1];
        String[] args = Arrays.copyOfRange(words, tab ? 3 : 2, words.length);
        if (word.startsWith("/")) {
            String label = word.substring(1);
            if (tab) out.println(getCommand(label).tabComplete(sender, label, args));
            else getCommand(label).execute(sender, label, args);
        } else if (word.equals("gamemode")) {
            ((Player) sender).setGameMode(GameMode.valueOf(words[2]));
        } else if (word.equals("hold")) {
            ItemStack stack = new ItemStack(Material.valueOf(words[2]), Integer.parseInt(words[3]));
            ((Player) sender).getInventory().setItemInMainHand(stack);
        } else {
            EquipmentSlot hand = words.length > 2 ? EquipmentSlot.valueOf(words[2]) : EquipmentSlot.HAND;
            PlayerInteractEvent event = new PlayerInteractEvent((Player) sender, Action.valueOf(word), hand);
            for (Listener listener : listeners) {
                for (Method method : listener.getClass().getMethods()) {
                    // Handlers run in the order listeners were added, with no EventPriority
                    // ordering, unlike Bukkit.
                    if (method.isAnnotationPresent(EventHandler.class)
                            && method.getParameterTypes()[0].isInstance(event)) method.invoke(listener, event);
                }
            }
        }
    }

    /**
     * Returns the server itself, unlike Bukkit, where getPluginManager returns a separate
     * PluginManager.
     */
    public Server getPluginManager() {
        return this;
    }

    /**
     * The plugin argument is ignored in this stub, whereas Bukkit records it as the owner of the
     * listener's handlers.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    /**
     * Gives a single-thread Java ScheduledExecutorService rather than Bukkit's BukkitScheduler.
     */
    public ScheduledExecutorService getScheduler() {
        return scheduler;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }
}
