// Stand-in for Minecraft 1.12.2: the client's copy of the world it is in.
package net.minecraft.client.multiplayer;

import net.minecraft.world.World;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.storage.WorldInfo;

public class WorldClient extends World {

    public WorldClient(WorldInfo worldInfo, int dimension) {
        super(worldInfo, new WorldProvider(dimension), true);
    }
}
