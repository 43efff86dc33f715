// Stand-in for Minecraft 1.12.2: a server world; block changes reach the local client's world, as the server would send them.
package net.minecraft.world;

import net.minecraft.block.state.IBlockState;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.storage.WorldInfo;

public class WorldServer extends World {
    private final MinecraftServer server;
    private World client;

    public WorldServer(MinecraftServer server, WorldInfo worldInfo, int dimension) {
        super(worldInfo, new WorldProvider(dimension), false);
        this.server = server;
    }

    public MinecraftServer func_73046_m() { return server; }

    public void func_152344_a(Runnable task) {
        task.run();
    }

    /** The local client now sees this world: it gets every block, then every change. */
    public void watch(World clientWorld) {
        this.client = clientWorld;
        blocks.forEach((pos, state) -> clientWorld.func_180501_a(pos, state, 3));
    }

    @Override
    public boolean func_180501_a(BlockPos pos, IBlockState state, int flags) {
        if (client != null) client.func_180501_a(pos, state, flags);
        return super.func_180501_a(pos, state, flags);
    }
}
