/*
 * Defines a pickaxe built from a given tool material. One name string serves as its registry name,
 * as the func_77655_b argument and as its model name. It sits on the mod creative tab, repairs
 * with one block's item only, and adds fixed tooltip text on the client.
 */
package com.ixdefen.protection.items;

import com.ixdefen.protection.forge.ForgeMod;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemPickaxe;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class SearchWarrantPickaxe extends ItemPickaxe {

    /**
     * Kept so that registerItemModel hands the proxy the same name that was given to
     * setRegistryName.
     */
    private String name;

    public SearchWarrantPickaxe(Item.ToolMaterial material, String name) {
        super(material);
        setRegistryName(name);
        func_77655_b(name);
        this.name = name;
        func_77637_a(ForgeMod.creativeTab);
    }

    public void registerItemModel()
    {
        // Only metadata 0 gets a renderer.
        ForgeMod.proxy.registerItemRenderer(this, 0, name);
    }

    @Override
    public boolean func_82789_a(ItemStack toRepair, ItemStack repair) {
        // Compares Items only, so the size and metadata of the repair stack are ignored; the
        // one-count ItemStack exists just to obtain that block's Item.
        return repair.func_77973_b().equals(new ItemStack(Blocks.field_150340_R, 1).func_77973_b());
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, @Nullable World worldIn, List<String> tooltip, ITooltipFlag flagIn) {

        tooltip.add("This is part of the Northwind Server Jobs Mod. An FBI Agent can use this to break blocks in any claimed property. This item is typically granted from server admins upon approval. Owning this item without permission is forbidden.");
    }
}
