// Stand-in for Forge 1.12.2: a command about to run; cancelling it stops it.
package net.minecraftforge.event;

import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraftforge.fml.common.eventhandler.Event;

public class CommandEvent extends Event {
    private final ICommand command;
    private final ICommandSender sender;
    /**
     * These are final here; Forge lets handlers replace the command and its parameters.
     */
    private final String[] parameters;

    public CommandEvent(ICommand command, ICommandSender sender, String[] parameters) {
        this.command = command;
        this.sender = sender;
        this.parameters = parameters;
    }

    public ICommand getCommand() { return command; }
    public ICommandSender getSender() { return sender; }
    public String[] getParameters() { return parameters; }
}
