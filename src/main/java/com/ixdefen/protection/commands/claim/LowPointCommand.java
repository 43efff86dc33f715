/*
 * Implements /lowpoint, the counterpart of /highpoint, which sends the same fields to
 * APIHandler.setPoints but tagged "low" to mark the lowest point of the player's property. The
 * request carries the sender's name, the UUID string of the same-named player in the sender's
 * world, x, y and z, a value from the world info, and the dimension id. Any arguments are ignored.
 */
package com.ixdefen.protection.commands.claim;

import com.ixdefen.protection.forge.APIHandler;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

public class LowPointCommand extends CommandBase {
    @Override
    public String func_71517_b() {
        return "lowpoint";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/lowpoint -> marks the lowest point of your property";
    }

    // Every player may run it, not only operators
    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return true;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // Like the other commands here, it proceeds only when field_72995_K of world 0 is false.
        if (!server.func_71218_a(0).field_72995_K) {
            sender.func_145747_a(new TextComponentString(TextFormatting.DARK_GRAY + "[Server] Please wait..."));
            BlockPos lowPoint = sender.func_180425_c();
            // Subtracting one from y records the block below the sender, so a position at y 12 is
            // sent as 11.
            APIHandler.setPoints(sender.func_70005_c_(), sender.func_130014_f_().func_72924_a(sender.func_70005_c_()).func_110124_au().toString(), lowPoint.func_177958_n(), lowPoint.func_177956_o() - 1, lowPoint.func_177952_p(), sender.func_130014_f_().func_72912_H().func_76065_j(), sender.func_130014_f_().field_73011_w.getDimension(), "low");
        } else {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Home protection mod did not fire in the correct thread. Try again or report on Discord."));
        }
    }
}
