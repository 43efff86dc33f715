// Stand-in for Minecraft 1.12.2: a player's game mode.
package net.minecraft.world;

public enum GameType {
    SURVIVAL, SPECTATOR
}
