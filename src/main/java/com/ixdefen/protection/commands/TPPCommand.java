/*
 * Implements the /tpp command for property teleportation. "public" and "private" set a property's
 * access preference, "buy" purchases teleportation, "list" requests the public list, "set" stores
 * the player's current spot, and any other first word is taken as a property name to teleport to.
 * Each branch hands the sender's name and arguments to APIHandler, which does the actual work.
 */
package com.ixdefen.protection.commands;

import com.ixdefen.protection.forge.APIHandler;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

public class TPPCommand extends CommandBase {
    @Override
    public String func_71517_b() {
        return "tpp";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/tpp -> Teleportation for IxdeFen Property Mod";
    }

    // Every player may run it, not only operators
    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return true;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        if (!server.func_71218_a(0).field_72995_K) {
            // public, private, buy and set read a property name from args[1]
            if ((args.length == 0) || (args.length == 1 && Arrays.asList("public", "private", "buy", "set").contains(args[0]))) {
                sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Invalid argument length. Check #mc-server-guides for the command."));
            } else {
                sender.func_145747_a(new TextComponentString(TextFormatting.DARK_GRAY + "[Server] Please wait..."));
                switch (args[0]) {
                    case "public":
                    case "private":
                        // The subcommand word itself is passed as the preference value, so it is
                        // always either "public" or "private".
                        APIHandler.updateAccessPreference(sender.func_70005_c_(), args[1], args[0]);
                        break;
                    case "buy":
                        APIHandler.buyTeleportation(sender.func_70005_c_(), args[1]);
                        break;
                    case "list":
                        APIHandler.getPublicList(sender.func_70005_c_());
                        break;
                    case "set":
                        BlockPos location = server.func_184103_al().func_152612_a(sender.func_70005_c_()).func_180425_c();
                        // Encodes the spot as "x,y,z" one block above the player's block position,
                        // so standing at 10,64,-5 gives "10,65,-5".
                        String loc = location.func_177958_n() + "," + (location.func_177956_o() + 1) + "," + location.func_177952_p();
                        APIHandler.setTeleportLocation(sender.func_70005_c_(), args[1], loc);
                        break;
                    // Matching is case-sensitive, so "/tpp List" falls through here and is treated
                    // as a property named List.
                    default:
                        // Only dimension 0 may teleport, and elsewhere the player gets this
                        // message and no request is made.
                        if (server.func_184103_al().func_152612_a(sender.func_70005_c_()).field_70170_p.field_73011_w.getDimension() != 0) {
                            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "[Property] As of right now, teleporting through dimensions is not supported."));
                            break;
                        }
                        APIHandler.teleportToProperty(sender.func_70005_c_(), args[0]);
                        break;
                }
            }
        } else {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Home protection mod did not fire in the correct thread. Try again or report on Discord."));
        }
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos) {
        if (args.length == 1) {
            return func_71530_a(args, "public", "private", "buy", "list", "set");
        }
        return Collections.emptyList();
    }
}
