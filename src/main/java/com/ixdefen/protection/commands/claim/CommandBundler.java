/*
 * Keeps one pair of claim corner positions per username in a static map that every instance
 * shares. A caller sets the username and one or both corners on an instance, then calls save. Save
 * fills any corner left null from the entry already stored for that name, then stores this
 * instance in its place. The has- and isComplete checks read the stored entry, not the instance's
 * own fields.
 */
package com.ixdefen.protection.commands.claim;

import java.util.HashMap;

import net.minecraft.util.math.BlockPos;

public class CommandBundler {
    private String username;
    private BlockPos lowPoint;
    private BlockPos highPoint;
    /**
     * Shared by all instances and keyed by username; save replaces the whole entry for a name with
     * the saving instance.
     */
    public static HashMap<String, CommandBundler> users = new HashMap<>();

    public BlockPos getLowPoint() {
        return this.lowPoint;
    }
    public BlockPos getHighPoint() {
        return this.highPoint;
    }
    public boolean isUser(String name) {
        return CommandBundler.users.get(name) != null;
    }
    /**
     * Looks up the stored entry for this.username, so a corner set on this instance but not yet
     * saved still reports false.
     */
    public boolean hasLowPoint() {
        if (CommandBundler.users.get(this.username) != null)
            return CommandBundler.users.get(this.username).lowPoint != null;
        else
            return false;
    }
    public boolean hasHighPoint() {
        if (CommandBundler.users.get(this.username) != null)
            return CommandBundler.users.get(this.username).highPoint != null;
        else
            return false;
    }
    public void addCommandBundler(String username, CommandBundler bundler) {
        CommandBundler.users.put(username, bundler);
    }
    public void setUsername(String username) { this.username = username; }
    public void setLowPoint(BlockPos lowPoint) { this.lowPoint = lowPoint; }
    public void setHighPoint(BlockPos highPoint) { this.highPoint = highPoint; }
    /**
     * A null username prints a message and stores nothing.
     */
    public void save() {
        if (this.username == null) {
            System.out.println("Username is null!");
            return;
        }
        // keep our old data stored!
        if (getHighPoint() == null) {
            if (CommandBundler.users.get(this.username) != null)
                this.setHighPoint(CommandBundler.users.get(this.username).getHighPoint());
        }
        if (getLowPoint() == null) {
            if (CommandBundler.users.get(this.username) != null)
                this.setLowPoint(CommandBundler.users.get(this.username).getLowPoint());
        }
        CommandBundler.users.put(this.username, this);
    }
    public void remove(String username) { CommandBundler.users.remove(username); }
    public CommandBundler getBundle(String username) { return CommandBundler.users.get(username); }
    /**
     * Requires an entry for username; otherwise get yields null and the chained call throws
     * NullPointerException.
     */
    public BlockPos getUserLowPoint(String username) { return CommandBundler.users.get(username).getLowPoint(); }
    public BlockPos getUserHighPoint(String username) { return CommandBundler.users.get(username).getHighPoint(); }
    /**
     * Overwrites this instance's username as a side effect before checking the stored entry.
     */
    public boolean isComplete(String username) { this.username = username; return this.hasLowPoint() && this.hasHighPoint(); }
}
