/*
 * Holds one shared instance of each block the mod adds and hands them to the Forge registries. The
 * five instances are created when the class first loads, so every method works on the same
 * objects. register adds the blocks, registerItemBlocks adds an Item made by each block, and
 * registerModels then looks up each block's Item to register its model.
 */
package com.ixdefen.protection.blocks;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraftforge.registries.IForgeRegistry;

public class ModBlocks {
    public static FlagBlock flag = new FlagBlock();
    public static GuildFlagBlock guildFlagBlock = new GuildFlagBlock();
    /**
     * The three preview blocks share one class and differ only in the name passed in.
     */
    public static PropertyPreviewBlock raidable = new PropertyPreviewBlock("raidable");
    public static PropertyPreviewBlock protectedProperty = new PropertyPreviewBlock("protected");
    public static PropertyPreviewBlock sale = new PropertyPreviewBlock("sale");

    public static void register(IForgeRegistry<Block> registry) {
        registry.registerAll(
                flag,
                guildFlagBlock,
                sale, raidable, protectedProperty
        );
    }

    public static void registerItemBlocks(IForgeRegistry<Item> registry) {
        registry.registerAll(
                flag.createItemBlock(),
                guildFlagBlock.createItemBlock(),
                sale.createItemBlock(), protectedProperty.createItemBlock(), raidable.createItemBlock()
        );
    }

    public static void registerModels() {
        flag.registerItemModel(Item.func_150898_a(flag).func_77625_d(1));
        guildFlagBlock.registerItemModel(Item.func_150898_a(guildFlagBlock).func_77625_d(1));
        sale.registerItemModel(Item.func_150898_a(sale).func_77625_d(1));
        protectedProperty.registerItemModel(Item.func_150898_a(protectedProperty).func_77625_d(1));
        raidable.registerItemModel(Item.func_150898_a(raidable).func_77625_d(1));
    }

}
