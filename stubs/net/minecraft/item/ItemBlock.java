// Stand-in for Minecraft 1.12.2: the item that places a block.
package net.minecraft.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.world.World;

public class ItemBlock extends Item {
    protected final Block field_150939_a;

    public ItemBlock(Block block) {
        this.field_150939_a = block;
        // The block is linked to this item on construction; Minecraft links them only when the
        // item is registered.
        BLOCK_TO_ITEM.put(block, this);
    }

    public Block func_179223_d() { return field_150939_a; }

    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
        field_150939_a.func_190948_a(stack, world, tooltip, flag);
    }
}
