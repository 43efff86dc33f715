// Stand-in for Minecraft 1.12.2: the formatting codes the mod writes into chat text.
package net.minecraft.util.text;

public enum TextFormatting {
    DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'), GRAY('7'), DARK_GRAY('8'),
    BLUE('9'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), ITALIC('o');

    private final char code;

    TextFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() { return "\u00a7" + code; }
}
