// Stand-in for Minecraft 1.12.2: a tab of the creative inventory.
package net.minecraft.creativetab;

import net.minecraft.item.ItemStack;

public abstract class CreativeTabs {
    public CreativeTabs(String label) {
    }

    public abstract ItemStack func_78016_d();
}
