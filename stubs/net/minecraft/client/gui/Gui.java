// Stand-in for Minecraft 1.12.2: drawing of rectangles and textures (nothing is drawn).
package net.minecraft.client.gui;

public class Gui {

    public static void func_73734_a(int left, int top, int right, int bottom, int color) {
    }

    public static void func_152125_a(int x, int y, float u, float v, int uWidth, int vHeight, int width, int height, float tileWidth, float tileHeight) {
    }
}
