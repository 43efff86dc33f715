// Stand-in for Minecraft 1.12.2: the server's commands; runs one when the sender may and no CommandEvent cancels it.
package net.minecraft.command;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.CommandEvent;

public class CommandHandler {
    private final MinecraftServer server;
    private final Map<String, ICommand> commands = new LinkedHashMap<>();

    public CommandHandler(MinecraftServer server) {
        this.server = server;
    }

    public ICommand func_71560_a(ICommand command) {
        // Registers the command under its name only; Minecraft also maps each alias.
        commands.put(command.func_71517_b(), command);
        return command;
    }

    public Map<String, ICommand> func_71555_a() { return commands; }

    public int func_71556_a(ICommandSender sender, String rawCommand) {
        // Unlike Minecraft, a leading slash is not stripped, so the first word must be the bare
        // command name.
        String[] words = rawCommand.trim().split(" +");
        ICommand command = commands.get(words[0]);
        if (command == null) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Unknown command. Try /help for a list of commands"));
            return 0;
        }
        if (!command.func_184882_a(server, sender)) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "You do not have permission to use this command."));
            return 0;
        }
        CommandEvent event = new CommandEvent(command, sender, Arrays.copyOfRange(words, 1, words.length));
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return 0;
        }
        try {
            command.func_184881_a(server, sender, event.getParameters());
            return 1;
        } catch (CommandException err) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + err.getMessage()));
        } catch (RuntimeException err) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "An unknown error occurred while attempting to perform this command"));
            err.printStackTrace();
        }
        return 0;
    }
}
