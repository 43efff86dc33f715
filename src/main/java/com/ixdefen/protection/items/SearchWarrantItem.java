/*
 * Defines a named ItemBase that sits on the mod creative tab and adds one fixed line of text to
 * its tooltip on the client.
 */
package com.ixdefen.protection.items;

import com.ixdefen.protection.forge.ForgeMod;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class SearchWarrantItem extends ItemBase {

    public SearchWarrantItem(String name){
        super(name);
        func_77637_a(ForgeMod.creativeTab);
    }

    /**
     * SideOnly(CLIENT) removes this override from the dedicated server, which lacks the
     * ITooltipFlag type that the signature names.
     */
    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, @Nullable World worldIn, List<String> tooltip, ITooltipFlag flagIn) {

        // Appends rather than replaces, so any tooltip lines already in the list stay above this
        // one.
        tooltip.add("This is part of the Northwind Server Jobs Mod. An FBI Agent can use this to open chests, certain doors, and interact with any claimed property. This item is typically granted from server admins upon approval. Owning this item without permission is forbidden.");
    }

}
