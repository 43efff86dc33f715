// Stand-in for Minecraft 1.12.2: how an objective is shown.
package net.minecraft.scoreboard;

public interface IScoreCriteria {
    enum EnumRenderType {
        INTEGER, HEARTS
    }
}
