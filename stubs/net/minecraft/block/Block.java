// Stand-in for Minecraft 1.12.2: a kind of block.
package net.minecraft.block;

import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Block extends IForgeRegistryEntry.Impl<Block> {
    private final IBlockState defaultState = () -> this;
    private String unlocalizedName;

    /**
     * The material is not kept, unlike Minecraft, where the block stores it.
     */
    public Block(Material material) {
    }

    /**
     * The hardness is dropped, while Minecraft stores it for mining speed.
     */
    public Block func_149711_c(float hardness) {
        return this;
    }

    public Block func_149647_a(CreativeTabs tab) {
        return this;
    }

    public Block func_149663_c(String name) {
        this.unlocalizedName = name;
        return this;
    }

    public String func_149739_a() { return "tile." + unlocalizedName; }

    public IBlockState func_176223_P() { return defaultState; }

    public Item func_180660_a(IBlockState state, Random random, int fortune) {
        return Item.func_150898_a(this);
    }

    @Deprecated
    public boolean func_149662_c(IBlockState state) { return true; }

    @Deprecated
    public boolean func_149686_d(IBlockState state) { return true; }

    public void func_190948_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
    }

    @Override
    public String toString() { return String.valueOf(getRegistryName()); }
}
