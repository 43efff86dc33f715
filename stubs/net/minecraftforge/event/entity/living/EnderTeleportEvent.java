// Stand-in for Forge 1.12.2: an entity about to teleport by ender pearl.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.Entity;
import net.minecraftforge.event.entity.EntityEvent;

public class EnderTeleportEvent extends EntityEvent {

    public EnderTeleportEvent(Entity entity) {
        super(entity);
    }
}
