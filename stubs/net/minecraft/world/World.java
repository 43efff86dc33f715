// Stand-in for Minecraft 1.12.2: a world of one dimension: its blocks by position, entities and players.
package net.minecraft.world;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.storage.WorldInfo;

public abstract class World {
    public final boolean field_72995_K;
    public final WorldProvider field_73011_w;
    public final Random field_73012_v = new Random();
    public final List<EntityPlayer> field_73010_i = new CopyOnWriteArrayList<>();
    public final List<Entity> field_72996_f = new CopyOnWriteArrayList<>();
    protected final Map<BlockPos, IBlockState> blocks = new ConcurrentHashMap<>();
    private final WorldInfo worldInfo;
    private final Scoreboard scoreboard = new Scoreboard();

    protected World(WorldInfo worldInfo, WorldProvider provider, boolean client) {
        this.worldInfo = worldInfo;
        this.field_73011_w = provider;
        this.field_72995_K = client;
    }

    public WorldInfo func_72912_H() { return worldInfo; }

    /**
     * Builds a new Chunk on each call; Minecraft returns the loaded chunk.
     */
    public Chunk func_175726_f(BlockPos pos) {
        return new Chunk(this, pos.func_177958_n() >> 4, pos.func_177952_p() >> 4);
    }

    public IBlockState func_180495_p(BlockPos pos) {
        IBlockState state = blocks.get(pos);
        return state == null ? Blocks.field_150350_a.func_176223_P() : state;
    }

    public boolean func_175656_a(BlockPos pos, IBlockState state) {
        return func_180501_a(pos, state, 3);
    }

    /**
     * Flags are ignored and the result is always true; Minecraft returns false outside build
     * height or for an unchanged state.
     */
    public boolean func_180501_a(BlockPos pos, IBlockState state, int flags) {
        blocks.put(pos, state);
        return true;
    }

    /**
     * Unlike Minecraft, a spawned player is not added to the player list.
     */
    public boolean func_72838_d(Entity entity) {
        return field_72996_f.add(entity);
    }

    public EntityPlayer func_72924_a(String name) {
        for (EntityPlayer player : field_73010_i) {
            if (player.func_70005_c_().equals(name)) return player;
        }
        return null;
    }

    public EntityPlayer func_152378_a(UUID uuid) {
        for (EntityPlayer player : field_73010_i) {
            if (player.func_110124_au().equals(uuid)) return player;
        }
        return null;
    }

    public Scoreboard func_96441_U() { return scoreboard; }
}
