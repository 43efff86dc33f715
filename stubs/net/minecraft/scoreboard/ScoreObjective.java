// Stand-in for Minecraft 1.12.2: a scoreboard objective.
package net.minecraft.scoreboard;

public class ScoreObjective {
    public IScoreCriteria.EnumRenderType func_178766_e() { return IScoreCriteria.EnumRenderType.INTEGER; }
}
