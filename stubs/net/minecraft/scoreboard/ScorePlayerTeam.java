// Stand-in for Minecraft 1.12.2: a team.
package net.minecraft.scoreboard;

public class ScorePlayerTeam {
    private final String name;

    public ScorePlayerTeam(String name) {
        this.name = name;
    }

    public String func_96661_b() { return name; }
}
