// Stand-in for Minecraft 1.12.2: the in-game overlay.
package net.minecraft.client.gui;

public class GuiIngame {
    private final GuiPlayerTabOverlay tabList = new GuiPlayerTabOverlay();

    public GuiPlayerTabOverlay func_175181_h() { return tabList; }
}
