/*
 * Defines the guild flag block, registered under the name "guildflag", which its tooltip says a
 * guild leader places to claim a chunk. It uses the same material, settings and overrides as
 * FlagBlock, and only the registry name and the tooltip text differ.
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

public class GuildFlagBlock extends BlockBase {

    public GuildFlagBlock() {
        super(Material.field_151575_d, "guildflag");
        this.func_149711_c(1.0f);
        this.func_149647_a(ForgeMod.creativeTab);
    }

    /**
     * Returns null whatever the state, random or fortune, so this override names no Item for the
     * block.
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
     * Runs on the client only, and adds a single fixed line while reading none of its other
     * arguments.
     */
    @SideOnly(Side.CLIENT)
    public void func_190948_a(ItemStack stack, @Nullable World worldIn, List<String> tooltip, ITooltipFlag flagIn) {
        tooltip.add("Place this flag down (not in spawn/protected regions) to claim a chunk for your guild (that you are a leader of). You can see your Chunk Claiming Limit Count on discord when using !guild.");
    }
}
