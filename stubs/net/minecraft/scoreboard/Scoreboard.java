// Stand-in for Minecraft 1.12.2: the scoreboard; no objective is shown.
package net.minecraft.scoreboard;

public class Scoreboard {

    public ScoreObjective func_96539_a(int slot) { return null; }

    public Score func_96529_a(String name, ScoreObjective objective) { return new Score(); }
}
