/*
 * A static initializer boots one shared game for all tests. It writes a config with short cooldown
 * and raid times, starts the backend on port 25580, seeds one property and one guild chunk, copies
 * every log message into logs and joins the players. The helpers then drive the console, look up
 * players, worlds and blocks, and poll with await because the mod answers asynchronously. claim
 * combines the point commands with /property set, and push writes to the mod's listener on port
 * 25562.
 */
package com.ixdefen.protection;

import static org.junit.Assert.fail;

import backend.Backend;
import host.Console;
import host.Launcher;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import com.ixdefen.protection.forge.ForgeMod;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.Event;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;

/**
 * Starts the backend stand-in on the development port and boots the mod once through the launcher,
 * with a config that points it there. Alice joins first and is the client's player. Every test
 * class extends this one, so the game is up before any test runs.
 */
public abstract class Game {
    /**
     * Log events may be appended from server threads while tests read the list, so a thread-safe
     * list is used.
     */
    public static final List<String> logs = new CopyOnWriteArrayList<>();
    public static final Console console;

    static {
        try {
            // createDirectories does nothing if the directories already exist, so later runs reuse
            // them.
            Path config = Files.createDirectories(Paths.get("target/test-game/config"));
            // Short times let tests wait them out: the property view toggle waits 2 seconds and
            // raiding lasts 1.
            Files.write(config.resolve("ixdefen_server_home_protection.cfg"), Arrays.asList("general {", "    B:PRODUCTION=false",
                    "    I:PROPERTY_TOGGLE_COOLDOWN=2", "}", "raiding {", "    I:RAIDING_TIME=1", "}"));
            // Started first so that the seeding calls below have a backend to reach.
            Backend.start(25580, "stubs/backend/guilds.txt");
            // Known to the backend before the mod starts
            backend("claimNewLand?world=world&dim=0&username=Owen&uuid=u&id=seed&flag=true&bounds=-200,60,-200,-198,62,-198");
            backend("claimGuildChunk?x=-30&z=-30&username=Alice");
            AbstractAppender appender = new AbstractAppender("tests", null, null) {
                @Override
                public void append(LogEvent event) {
                    logs.add(event.getMessage().getFormattedMessage());
                }
            };
            appender.start();
            LoggerContext context = (LoggerContext) LogManager.getContext(false);
            // Attached to the root logger so that messages from every logger land in logs.
            context.getConfiguration().getRootLogger().addAppender(appender, null, null);
            console = Launcher.boot("--gameDir", "target/test-game");
            run("join Alice", "join Bob", "join Carol", "join Dave", "join Eve", "join Owen", "join Nina 0 64 0 -1");
        } catch (Exception err) {
            // If startup fails, every test class that extends Game fails, instead of running with
            // console unset.
            throw new ExceptionInInitializerError(err);
        }
    }

    /** Runs console lines; every player's messages are cleared first. */
    public static void run(String... lines) {
        // Clearing first means a later await only matches messages produced by these lines.
        for (EntityPlayerMP player : console.server().func_184103_al().func_181057_v()) {
            player.messages.clear();
        }
        for (String line : lines) {
            console.run(line);
        }
    }

    public static EntityPlayerMP player(String name) {
        return console.server().func_184103_al().func_152612_a(name);
    }

    public static WorldServer world(int dim) {
        return console.server().func_71218_a(dim);
    }

    public static void at(String name, int x, int y, int z) {
        player(name).func_70634_a(x, y, z);
    }

    public static String block(int dim, int x, int y, int z) {
        return world(dim).func_180495_p(new BlockPos(x, y, z)).func_177230_c().toString();
    }

    public static boolean post(Event event) {
        return MinecraftForge.EVENT_BUS.post(event);
    }

    public static void await(BooleanSupplier condition, String what) {
        try {
            // Polls every 20 ms for up to 10 seconds. The condition is tested before the deadline,
            // so a condition that becomes true right at the end still passes.
            for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
                if (System.currentTimeMillis() > end) fail("Timed out waiting until " + what);
            }
        } catch (InterruptedException err) {
            throw new RuntimeException(err);
        }
    }

    /** Waits until the player was told something that contains the text. */
    public static void await(String name, String text) {
        await(() -> player(name).messages.stream().anyMatch(message -> message.contains(text)), name + " is told " + text);
    }

    /** The owner's points and /property set, then waits until the mod's map holds both corners. */
    public static void claim(String owner, String id, int x1, int y1, int z1, int x2, int y2, int z2) {
        // Points are stored one block below the player, so standing one block above each corner
        // stores the corner itself.
        at(owner, x1, y1 + 1, z1);
        run(owner + " /lowpoint");
        at(owner, x2, y2 + 1, z2);
        run(owner + " /highpoint", owner + " /property set " + id);
        // Waits until both corners map to the id in the mod's map.
        await(() -> id.equals(ForgeMod.getPropertyID(x1, y1, z1)) && id.equals(ForgeMod.getPropertyID(x2, y2, z2)), id + " is claimed");
    }

    /** What the backend sends to the listener on port 25562. */
    public static void push(String message) throws Exception {
        // Opens one connection per message, ends the message with a newline and closes the
        // connection straight after.
        try (Socket socket = new Socket("localhost", 25562); OutputStream out = socket.getOutputStream()) {
            out.write((message + "\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void backend(String request) throws Exception {
        try (InputStream in = new URL("http://localhost:25580/" + request).openStream()) {
            // Reading one byte makes the request go through; the reply itself is ignored.
            in.read();
        }
    }
}
