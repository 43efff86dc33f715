// Stand-in for Forge 1.12.2: a player about to use a bucket on a block.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.EntityEvent;

public class FillBucketEvent extends EntityEvent {
    private final World world;
    /**
     * Lacks Forge's bucket stacks and filled-bucket result.
     */
    private final RayTraceResult target;

    public FillBucketEvent(EntityPlayer player, World world, RayTraceResult target) {
        super(player);
        this.world = world;
        this.target = target;
    }

    public EntityPlayer getEntityPlayer() { return (EntityPlayer) getEntity(); }
    public World getWorld() { return world; }
    public RayTraceResult getTarget() { return target; }
}
