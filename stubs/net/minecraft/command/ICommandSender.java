// Stand-in for Minecraft 1.12.2: whoever runs a command.
package net.minecraft.command;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public interface ICommandSender {
    String func_70005_c_();
    /**
     * Abstract here, while in Minecraft it is a default method that drops the message.
     */
    void func_145747_a(ITextComponent component);
    BlockPos func_180425_c();
    World func_130014_f_();
    MinecraftServer func_184102_h();
    boolean func_70003_b(int permissionLevel, String commandName);
}
