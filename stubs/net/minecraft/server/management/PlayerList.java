// Stand-in for Minecraft 1.12.2: the players online.
package net.minecraft.server.management;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.entity.player.EntityPlayerMP;

public class PlayerList {
    private final List<EntityPlayerMP> players = new CopyOnWriteArrayList<>();

    public void func_72377_c(EntityPlayerMP player) {
        players.add(player);
        player.field_70170_p.field_73010_i.add(player);
    }

    public List<EntityPlayerMP> func_181057_v() { return players; }

    public EntityPlayerMP func_152612_a(String name) {
        for (EntityPlayerMP player : players) {
            if (player.func_70005_c_().equalsIgnoreCase(name)) return player;
        }
        return null;
    }
}
