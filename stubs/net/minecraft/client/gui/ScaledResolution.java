// Stand-in for Minecraft 1.12.2: the screen's size in GUI pixels (854x480 at scale 2).
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {

    public ScaledResolution(Minecraft mc) {
    }

    public int func_78326_a() { return 427; }
}
