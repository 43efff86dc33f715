// Stand-in for Forge 1.12.2: a player right-clicking a block or using the held item.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.EntityEvent;

public class PlayerInteractEvent extends EntityEvent {
    private final BlockPos pos;

    PlayerInteractEvent(EntityPlayer player, BlockPos pos) {
        super(player);
        this.pos = pos;
    }

    public EntityPlayer getEntityPlayer() { return (EntityPlayer) getEntity(); }
    public World getWorld() { return getEntity().field_70170_p; }
    public BlockPos getPos() { return pos; }
    /**
     * Always the main-hand item; Forge returns the stack in the event's hand, which may be the off
     * hand.
     */
    public ItemStack getItemStack() { return getEntityPlayer().func_184614_ca(); }

    public static class RightClickBlock extends PlayerInteractEvent {
        public RightClickBlock(EntityPlayer player, BlockPos pos) {
            super(player, pos);
        }
    }

    public static class RightClickItem extends PlayerInteractEvent {
        public RightClickItem(EntityPlayer player) {
            super(player, player.func_180425_c());
        }
    }
}
