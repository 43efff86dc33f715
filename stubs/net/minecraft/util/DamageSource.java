// Stand-in for Minecraft 1.12.2: what dealt damage, and whether it flew.
package net.minecraft.util;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;

public class DamageSource {
    private final Entity trueSource;
    private final boolean projectile;

    /**
     * Minecraft's DamageSource takes only the type, and sources with an entity are subclasses.
     */
    public DamageSource(String damageType, @Nullable Entity trueSource, boolean projectile) {
        this.trueSource = trueSource;
        this.projectile = projectile;
    }

    public boolean func_76352_a() { return projectile; }
    @Nullable
    public Entity func_76346_g() { return trueSource; }
}
