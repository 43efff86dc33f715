// Stand-in for Minecraft 1.12.2: a command that failed, told to its sender in red.
package net.minecraft.command;

public class CommandException extends Exception {
    public CommandException(String message) {
        super(message);
    }
}
