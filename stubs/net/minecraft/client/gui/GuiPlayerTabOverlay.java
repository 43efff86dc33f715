// Stand-in for Minecraft 1.12.2: the TAB player list; scores and ping icons draw nothing.
package net.minecraft.client.gui;

import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.util.text.ITextComponent;

public class GuiPlayerTabOverlay extends Gui {
    public ITextComponent field_175255_h;
    public ITextComponent field_175256_i;

    /**
     * Returns the bare profile name, without the display name and team formatting that Minecraft
     * applies.
     */
    public String func_175243_a(NetworkPlayerInfo info) { return info.func_178845_a().getName(); }

    public void func_175247_a(ScoreObjective objective, int y, String name, int left, int right, NetworkPlayerInfo info) {
    }

    public void func_175245_a(int width, int x, int y, NetworkPlayerInfo info) {
    }
}
