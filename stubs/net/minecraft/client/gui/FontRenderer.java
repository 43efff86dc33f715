// Stand-in for Minecraft 1.12.2: measures text at 6 pixels a character and records and prints what is drawn.
package net.minecraft.client.gui;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FontRenderer {
    public final int field_78288_b = 9;
    public final List<String> drawn = new CopyOnWriteArrayList<>();

    public int func_78256_a(String text) {
        return text.replaceAll("\u00a7.", "").length() * 6;
    }

    /**
     * Ignores width and returns one line; Minecraft wraps the text into lines that fit.
     */
    public List<String> func_78271_c(String text, int width) {
        return Collections.singletonList(text);
    }

    public int func_175063_a(String text, float x, float y, int color) {
        String line = text.replaceAll("\u00a7.", "") + " (colour " + color + ")";
        drawn.add(line);
        System.out.println("[draw] " + line);
        return (int) x + func_78256_a(text);
    }
}
