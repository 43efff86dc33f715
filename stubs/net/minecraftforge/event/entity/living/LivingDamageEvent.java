// Stand-in for Forge 1.12.2: an entity about to take damage.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.Entity;
import net.minecraft.util.DamageSource;
import net.minecraftforge.event.entity.EntityEvent;

public class LivingDamageEvent extends EntityEvent {
    /**
     * Lacks Forge's settable damage amount.
     */
    private final DamageSource source;

    public LivingDamageEvent(Entity entity, DamageSource source) {
        super(entity);
        this.source = source;
    }

    public DamageSource getSource() { return source; }
}
