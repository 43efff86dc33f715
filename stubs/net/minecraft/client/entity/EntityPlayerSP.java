// Stand-in for Minecraft 1.12.2: the local player on the client.
package net.minecraft.client.entity;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class EntityPlayerSP extends EntityPlayer {
    public final NetHandlerPlayClient field_71174_a;

    /**
     * The profile is passed in directly, while Minecraft's constructor takes the client, world,
     * connection, stats and recipe book.
     */
    public EntityPlayerSP(World world, GameProfile profile, NetHandlerPlayClient connection) {
        super(world, profile);
        this.field_71174_a = connection;
    }
}
