/*
 * Defines a creative-inventory tab with the given label whose icon is a stack of the mod's flag
 * block.
 */
package com.ixdefen.protection.util.client;

import com.ixdefen.protection.blocks.ModBlocks;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.ItemStack;

public class IxdeFenCreativeTab extends CreativeTabs {
	public IxdeFenCreativeTab(String label) {
		super(label);
	}
	
	@Override
	public ItemStack func_78016_d() {
		return new ItemStack(ModBlocks.flag);
	}
}
