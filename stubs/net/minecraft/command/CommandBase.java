// Stand-in for Minecraft 1.12.2: the base of commands, with completion of the last word.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;

public abstract class CommandBase implements ICommand {

    /** Minecraft's default: operators of level 4 only. */
    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        // Minecraft reads the level from getRequiredPermissionLevel(), which is 4 unless a command
        // overrides it; here 4 is fixed.
        return sender.func_70003_b(4, func_71517_b());
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos) {
        return Collections.emptyList();
    }

    public static List<String> func_71530_a(String[] args, String... possibilities) {
        String last = args[args.length - 1];
        List<String> matches = new ArrayList<>();
        for (String possibility : possibilities) {
            if (possibility.regionMatches(true, 0, last, 0, last.length())) {
                matches.add(possibility);
            }
        }
        return matches;
    }
}
