// Stand-in for Minecraft 1.12.2: a number of one item.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;

public final class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack((Item) null, 0);
    private final Item item;
    private final int count;

    public ItemStack(Block block) { this(block, 1); }
    public ItemStack(Block block, int count) { this(Item.func_150898_a(block), count); }
    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /**
     * Only a null item gives air here; Minecraft also gives air for a count of zero or less.
     */
    public Item func_77973_b() {
        return item == null ? Item.func_150898_a(Blocks.field_150350_a) : item;
    }

    public boolean func_190926_b() {
        return item == null || count <= 0 || item == Item.func_150898_a(Blocks.field_150350_a);
    }

    @Override
    public String toString() { return count + " " + func_77973_b(); }
}
