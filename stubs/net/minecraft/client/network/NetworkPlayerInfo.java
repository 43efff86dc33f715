// Stand-in for Minecraft 1.12.2: one row of the TAB list.
package net.minecraft.client.network;

import com.mojang.authlib.GameProfile;

import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.GameType;

public class NetworkPlayerInfo {
    private final GameProfile profile;

    public NetworkPlayerInfo(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile func_178845_a() { return profile; }
    /**
     * The game mode is fixed at survival and, below, the team at null; Minecraft reports the
     * listed player's own.
     */
    public GameType func_178848_b() { return GameType.SURVIVAL; }
    public ScorePlayerTeam func_178850_i() { return null; }
    public ResourceLocation func_178837_g() { return new ResourceLocation("textures/entity/steve.png"); }
}
