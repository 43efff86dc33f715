// Stand-in for Minecraft 1.12.2: a player's score.
package net.minecraft.scoreboard;

public class Score {
    public int func_96652_c() { return 0; }
}
