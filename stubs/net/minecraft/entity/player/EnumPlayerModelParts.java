// Stand-in for Minecraft 1.12.2: the parts of a player's skin.
package net.minecraft.entity.player;

public enum EnumPlayerModelParts {
    HAT
}
