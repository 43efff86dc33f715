/*
 * Implements /chunk, which tells the player which guild, if any, owns the chunk they stand in. It
 * reads ForgeMod.guildChunks, keyed by a BlockPos holding the chunk x and z with y fixed at 0, so
 * an entry matches only if it was stored in that same shape. Arguments are ignored.
 */
package com.ixdefen.protection.commands.claim;

import com.ixdefen.protection.forge.ForgeMod;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

public class ClaimChunkCommand extends CommandBase {

    @Override
    public String func_71517_b() {
        return "chunk";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/chunk -> Returns the chunk information for the guilds mod";
    }

    // Every player may run it, not only operators
    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return true;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
        if (!server.func_71218_a(0).field_72995_K) {
            EntityPlayerMP player = server.func_184103_al().func_152612_a(sender.func_70005_c_());
            // Senders that do not resolve to an online player by name get no message.
            if (player != null) {
                BlockPos chunk = new BlockPos(player.field_70176_ah, 0, player.field_70164_aj);

                if (ForgeMod.guildChunks.get(chunk) == null) {
                    sender.func_145747_a(new TextComponentString(TextFormatting.AQUA + "Chunk info (x,z): " + player.field_70176_ah + "," + player.field_70164_aj + " and it is not owned by any guilds."));
                } else {
                    sender.func_145747_a(new TextComponentString(TextFormatting.AQUA + "Chunk info (x,z): " + player.field_70176_ah + "," + player.field_70164_aj + " and it is owned by the guild:"));
                    // The stored value is a comma-separated string, shown as its first part
                    // followed by its second in brackets. For example, "Knights,4" prints "Knights
                    // (4).".
                    sender.func_145747_a(new TextComponentString(TextFormatting.AQUA + ForgeMod.guildChunks.get(chunk).split(",")[0] + " (" + ForgeMod.guildChunks.get(chunk).split(",")[1] + ")."));
                }

            }
        } else {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Home protection/guides mod did not fire in the correct thread. Try again or report on Discord."));
        }
    }

}
