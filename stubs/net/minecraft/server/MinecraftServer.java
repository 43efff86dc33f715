// Stand-in for Minecraft 1.12.2: the server: dimension 0 named "world" and the nether (-1), its players and commands.
package net.minecraft.server;

import net.minecraft.command.CommandHandler;
import net.minecraft.server.management.PlayerList;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.WorldInfo;

public class MinecraftServer {
    public final WorldServer[] field_71305_c;
    private final PlayerList playerList = new PlayerList();
    private final CommandHandler commandManager = new CommandHandler(this);

    public MinecraftServer() {
        WorldInfo info = new WorldInfo("world");
        field_71305_c = new WorldServer[] {new WorldServer(this, info, 0), new WorldServer(this, info, -1)};
    }

    public WorldServer func_71218_a(int dimension) {
        for (WorldServer world : field_71305_c) {
            if (world.field_73011_w.getDimension() == dimension) return world;
        }
        return field_71305_c[0];
    }

    public PlayerList func_184103_al() { return playerList; }

    public CommandHandler func_71187_D() { return commandManager; }

    /** No game loop runs here, so a task runs at once. */
    public void func_152344_a(Runnable task) {
        task.run();
    }
}
