/*
 * Implements /highpoint, which records the sender's current position as the high point of their
 * property through APIHandler.setPoints, tagged "high". Along with the coordinates it sends the
 * sender's name, the UUID string of the player found by that name in the sender's world, a value
 * read from that world's info, and the dimension id. Arguments are ignored, and the wait message
 * is sent before the request.
 */
package com.ixdefen.protection.commands.claim;

import com.ixdefen.protection.forge.APIHandler;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

public class HighPointCommand extends CommandBase {
    @Override
    public String func_71517_b() {
        return "highpoint";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/highpoint -> marks the highest point of your property";
    }

    // Every player may run it, not only operators
    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return true;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
        if (!server.func_71218_a(0).field_72995_K) {
            sender.func_145747_a(new TextComponentString(TextFormatting.DARK_GRAY + "[Server] Please wait..."));
            BlockPos highPoint = sender.func_180425_c();
            // The y passed is one below the sender's position, so standing at y 70 records 69.
            APIHandler.setPoints(sender.func_70005_c_(), sender.func_130014_f_().func_72924_a(sender.func_70005_c_()).func_110124_au().toString(), highPoint.func_177958_n(), highPoint.func_177956_o() - 1, highPoint.func_177952_p(), sender.func_130014_f_().func_72912_H().func_76065_j(), sender.func_130014_f_().field_73011_w.getDimension(), "high");
        } else {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Home protection mod did not fire in the correct thread. Try again or report on Discord."));
        }
    }
}
