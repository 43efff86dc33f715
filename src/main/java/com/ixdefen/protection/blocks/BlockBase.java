/*
 * Base for the mod's blocks. The single name given at construction serves as the block's registry
 * name, and it also names the item model that the proxy held by ForgeMod registers.
 */
package com.ixdefen.protection.blocks;

import com.ixdefen.protection.forge.ForgeMod;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;

/**
 * A block named and registered under the same name, as SearchWarrantPickaxe does it.
 */
public class BlockBase extends Block {

    protected String name;

    public BlockBase(Material material, String name) {
        super(material);
        this.name = name;
        func_149663_c(name);
        setRegistryName(name);
    }

    public void registerItemModel(Item itemBlock) {
        ForgeMod.proxy.registerItemRenderer(itemBlock, 0, name);
    }

    public Item createItemBlock() {
        // The item form is a separate object, but it carries the block's registry name so that it
        // pairs with the block.
        return new ItemBlock(this).setRegistryName(getRegistryName());
    }
}
