/*
 * Implements the /guild command, whose one subcommand, removeclaim, asks APIHandler to remove the
 * guild claim on the chunk the player stands in. Execution first checks world 0, then resolves the
 * sender to an online player by name, and only then validates the arguments. Tab completion offers
 * removeclaim for the first argument.
 */
package com.ixdefen.protection.commands;

import com.ixdefen.protection.forge.APIHandler;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

public class GuildCommand extends CommandBase {
    @Override
    public String func_71517_b() {
        return "guild";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/guild -> Some useful commands for the ixdefen guild mod";
    }

    // Every player may run it, not only operators
    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return true;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
        // Proceeds only when field_72995_K of world 0 is false, and otherwise the sender just gets
        // the wrong-thread error below.
        if (!server.func_71218_a(0).field_72995_K) {
            EntityPlayerMP player = server.func_184103_al().func_152612_a(sender.func_70005_c_());
            // A sender name with no matching online player gets no reply at all.
            if (player != null) {
                sender.func_145747_a(new TextComponentString(TextFormatting.DARK_GRAY + "[Server] Please wait..."));

                // The wait message is already sent, so bad input shows it followed by an error.
                // For example, "/guild removeclaim now" has two arguments and gets the usage
                // error, and "/guild RemoveClaim" fails the case-sensitive match.
                if (args.length == 1) {
                    if (args[0].equals("removeclaim")) {
                        // Passes the player's chunk coordinates, the same two fields /chunk prints
                        // as x and z, plus the player name.
                        APIHandler.removeGuildClaim(player.field_70176_ah, player.field_70164_aj, player.func_70005_c_());
                    } else {
                        sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Invalid argument passed."));
                    }
                } else {
                    sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Invalid usage of the command- check #mc-server-guides for commands."));
                }
            }
        } else {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Home protection/guides mod did not fire in the correct thread. Try again or report on Discord."));
        }
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos) {
        if (args.length == 1) {
            return func_71530_a(args, "removeclaim");
        }
        return Collections.emptyList();
    }
}
