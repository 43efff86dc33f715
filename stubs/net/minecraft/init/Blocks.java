// Stand-in for Minecraft 1.12.2: the vanilla blocks the mod names.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.item.ItemBlock;

public class Blocks {
    /**
     * Air is a plain Block here, whereas Minecraft uses its own air class.
     */
    public static final Block field_150350_a = vanilla(Material.field_151579_a, "air");
    public static final Block field_150340_R = vanilla(Material.field_151576_e, "gold_block");

    private static Block vanilla(Material material, String name) {
        Block block = new Block(material).func_149663_c(name).setRegistryName("minecraft:" + name);
        new ItemBlock(block).setRegistryName("minecraft:" + name);
        return block;
    }
}
