// Stand-in for Minecraft 1.12.2: something in a world, with a name, an id and a position.
package net.minecraft.entity;

import java.util.UUID;

import net.minecraft.command.ICommandSender;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

public class Entity implements ICommandSender {
    public World field_70170_p;
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    public int field_70176_ah;
    public int field_70164_aj;
    private final String name;
    private final UUID uuid;

    /**
     * Minecraft's constructor takes only the world and draws a random UUID; here the name and the
     * id are passed in.
     */
    public Entity(World world, String name, UUID uuid) {
        this.field_70170_p = world;
        this.name = name;
        this.uuid = uuid;
    }

    public void func_70634_a(double x, double y, double z) {
        field_70165_t = x;
        field_70163_u = y;
        field_70161_v = z;
        field_70176_ah = (int) Math.floor(x) >> 4;
        field_70164_aj = (int) Math.floor(z) >> 4;
    }

    public UUID func_110124_au() { return uuid; }

    @Override
    public String func_70005_c_() { return name; }

    @Override
    public void func_145747_a(ITextComponent component) {
    }

    @Override
    public BlockPos func_180425_c() { return new BlockPos(field_70165_t, field_70163_u, field_70161_v); }

    @Override
    public World func_130014_f_() { return field_70170_p; }

    @Override
    public MinecraftServer func_184102_h() {
        return field_70170_p instanceof WorldServer ? ((WorldServer) field_70170_p).func_73046_m() : null;
    }

    /** Nobody here is an operator. */
    @Override
    public boolean func_70003_b(int permissionLevel, String commandName) { return false; }

    /**
     * Shorter than Minecraft's form, which also gives the entity id, the world and the
     * coordinates.
     */
    @Override
    public String toString() { return getClass().getSimpleName() + "['" + name + "']"; }
}
