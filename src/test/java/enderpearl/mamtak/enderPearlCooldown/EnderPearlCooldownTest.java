/*
 * Drives the ender pearl cooldown plug-in end to end: each test loads it into a fresh Server over
 * a temporary plugins folder, feeds it console, player and click lines, and checks what was
 * printed. The output buffer is never cleared, so each pattern must match all output since this
 * test instance was built.
 */
package enderpearl.mamtak.enderPearlCooldown;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.Test;

public class EnderPearlCooldownTest {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final Server server = new Server(new PrintStream(out));
    /**
     * The temp folder serves as the plugins folder, so the config sits at
     * <tmp>/EnderPearlCooldown/config.yml only if the plug-in is named EnderPearlCooldown.
     */
    private final Path config = Files.createTempDirectory("plugins").resolve("EnderPearlCooldown/config.yml");

    public EnderPearlCooldownTest() throws Exception {
        server.load(getClass().getClassLoader(), config.getParent().getParent().toFile());
    }

    private boolean run(String lines, String printed) throws Exception {
        for (String line : lines.split("\\|")) server.dispatch(line);
        // (?s) lets . cross newlines, and matches needs the whole accumulated output to fit the
        // pattern.
        return out.toString().matches("(?s)" + printed);
    }

    @Test
    public void cooldownSet() throws Exception {
        String set = "console /enderpearl cooldown set ";
        // 2m is 120 s at 20 ticks a second, hence 2400 ticks; Steve's set is refused because he
        // lacks the permission.
        assertTrue(run(set + "5x|" + set + "default|Steve /enderpearl cooldown set 1s|" + set + "2m|Steve RIGHT_CLICK_AIR",
                ".*Use a number.*5s\n.*No permission.* 2400 ticks\n"));
        assertTrue(Files.readString(config).equals("cooldown: 2m\n"));
    }

    @Test
    public void reloadAndTimeGet() throws Exception {
        Files.writeString(config, "cooldown: 3s\n");
        run("console /enderpearl reload|console /enderpearl time get|Steve RIGHT_CLICK_AIR", "");
        Files.writeString(config, "cooldown: soon\n");
        // 3s gives 60 ticks; once 'soon' fails to parse, Alex's throw gets 100 ticks.
        assertTrue(run("console /enderpearl reload|Alex RIGHT_CLICK_AIR", ".*: .b3s\n.* 60 ticks.* 100 ticks\n"));
    }

    @Test
    public void throwing() throws Exception {
        run("Steve RIGHT_CLICK_AIR|Steve RIGHT_CLICK_AIR|Alex LEFT_CLICK_AIR|Alex RIGHT_CLICK_AIR OFF_HAND|Alex hold STONE 1|"
                + "Alex RIGHT_CLICK_AIR|console /enderpearl cooldown set 1s|Bob gamemode CREATIVE|Bob RIGHT_CLICK_AIR", "");
        // Waits 100 ms longer than the 1 s (20-tick) cooldown Bob was given, so his next click
        // throws again.
        Thread.sleep(1100);
        assertTrue(run("Bob RIGHT_CLICK_BLOCK", "Steve [^\n]*: 15 ENDER_PEARL\n[^\n]* 100 ticks\nconsole[^\n]*\n"
                + "Bob .*: 16 .* 20 ticks\nBob launched.*"));
    }

    @Test
    public void tabCompletion() throws Exception {
        String tab = "Steve tab /enderpearl ";
        // The trailing space makes split(" ", -1) pass an empty last argument, which lists every
        // sub-command.
        assertTrue(run(tab + "|" + tab + "CO|" + tab + "time |" + tab + "cooldown set 1",
                "\\[cooldown, time, reload]\n\\[cooldown]\n\\[get]\n\\[10s, 1m]\n"));
    }

    @Test
    public void usageAndUnknown() throws Exception {
        assertTrue(run("console /enderpearl|console /enderpearl fly", ".*Usage: /enderpearl <.*\n.*Unknown sub-command.\n"));
    }
}
