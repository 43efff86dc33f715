/*
 * Defines the property flag block, registered under the name "flag", which its tooltip says
 * players place to claim a property. The constructor passes the material and name to BlockBase and
 * adds the block to ForgeMod.creativeTab. The remaining overrides fix its behaviour the same way
 * for every block state.
 */
package com.ixdefen.protection.blocks;

import com.ixdefen.protection.forge.ForgeMod;

import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class FlagBlock extends BlockBase {

    public FlagBlock() {
        super(Material.field_151575_d, "flag");
        this.func_149711_c(1.0f);
        this.func_149647_a(ForgeMod.creativeTab);
    }

    /**
     * Returns null for every state, random and fortune value, so this override names no Item for
     * the block.
     */
    @Override
    public Item func_180660_a(IBlockState state, Random random, int fortune) {
        return null;
    }


    @Deprecated @Override
    public boolean func_149662_c(IBlockState state) {
        return false;
    }

    @Deprecated @Override
    public boolean func_149686_d(IBlockState state) {
        return false;
    }

    /**
     * Runs on the client only, and appends one fixed line to the given tooltip list without
     * reading the stack, world or flag.
     */
    @SideOnly(Side.CLIENT)
    public void func_190948_a(ItemStack stack, @Nullable World worldIn, List<String> tooltip, ITooltipFlag flagIn) {
        tooltip.add("Place this flag down (not in spawn/protected regions) to claim your 15x15x15 property. Tip: Place it in the center of your base. Use '/property flag' to spawn in a new flag (you get 3 for free). Purchase more at Spawn Village for $25 MC.");
    }
}
