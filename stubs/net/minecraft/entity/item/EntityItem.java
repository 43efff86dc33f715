// Stand-in for Minecraft 1.12.2: an item lying in the world.
package net.minecraft.entity.item;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class EntityItem extends Entity {
    private final ItemStack stack;

    /**
     * Unlike Minecraft, no random motion or rotation is given.
     */
    public EntityItem(World world, double x, double y, double z, ItemStack stack) {
        super(world, "item", UUID.randomUUID());
        this.stack = stack;
        func_70634_a(x, y, z);
    }

    public ItemStack func_92059_d() { return stack; }
}
