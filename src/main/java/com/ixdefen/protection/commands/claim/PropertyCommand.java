/*
 * Turns a player's chat command into one property action: the first argument picks a private
 * helper, the helper checks how many arguments there are and parses numbers, and then it forwards
 * the sender's name, a player id string and often world values to a static APIHandler method. The
 * class stores no state of its own. The only shared state it reads is
 * ForgeMod.expandCoolDownPlayers, which the expand branch checks before it sends a cooldown
 * message to a local socket. The helpers themselves reply to the sender only with warnings about
 * bad input.
 */
package com.ixdefen.protection.commands.claim;

import com.ixdefen.protection.forge.APIHandler;
import com.ixdefen.protection.forge.ForgeMod;
import com.ixdefen.protection.forge.References;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

/**
 * Callable command that serves as a helper to handle permissions, tax & more.
 * 
 * /property set <id>
 * /property delete <id>
 * /property unclaim <id>
 * /property check [id | x y z]
 * /property guest <player> <add|remove> <id>
 * /property get
 * /property reset
 * /property sell <id> <cost>
 * /property buy <id>
 * /property unlist <id>
 * 
 */
public class PropertyCommand extends CommandBase {

    /**
     * Returns the literal "property"; in the dispatcher below, args[0] is the sub-action, so this
     * word itself never appears in args.
     */
    @Override
    public String func_71517_b() {
        return "property";
    }

    /**
     * Returns the same fixed hint whoever the sender is; it names no sub-actions, so the class
     * comment's list is the only summary of them here.
     */
    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/property <multiple args> - check discord!";
    }

    // Every player may run it, not only operators
    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return true;
    }

    /**
     * Dispatches on args[0] using equals, so matching is case-sensitive and "Set" falls through to
     * the final warning. Some actions take aliases; for example set, claim and make all reach
     * createProperty. Exactly one branch runs per call, and nothing runs after the chain.
     */
    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {

        // All work is skipped when the field_72995_K flag of the world returned for 0 is true; in
        // that case the sender gets no reply at all, not even the wait notice.
        if(!server.func_71218_a(0).field_72995_K) {

            // The wait notice is sent before the argument check, so it comes before every warning
            // below, including the one for an empty argument list.
            sender.func_145747_a(new TextComponentString(TextFormatting.GRAY + "[Server] Please wait..."));

            // Guards every args[0] read in the chain; an empty array goes straight to the final
            // else.
            if(args.length != 0) {

                /**
                 * Claim the property the player is currently on
                 * Must be in the overworld (0)
                 */
                if(args[0].equals("set") || args[0].equals("claim") || args[0].equals("make")) {

                    // Only the claim branch checks the dimension; other branches such as expand
                    // and reset pass the sender's current world dimension to APIHandler without
                    // this check.
                    if(isOverworld(server, sender)) {
                        createProperty(sender, args);
                    }

                    else 
                        sender.func_145747_a(new TextComponentString(TextFormatting.RED + "[WARN] You can only claim land in the overworld (dimension 0)"));
                }

                /**
                 * Removes the property
                 */
                else if(args[0].equals("delete") || args[0].equals("remove") || args[0].equals("unclaim"))
                    removeProperty(sender, args);

                /**
                 * Shows property details by id, by coordinates or at the player's position
                 */
                else if(args[0].equals("check") || args[0].equals("get") || args[0].equals("info") 
                            || args[0].equals("details") || args[0].equals("detail"))
                                checkProperty(sender, args);
                
                /**
                 * Expand the player's property in the direction they supply
                 */
                else if(args[0].equals("expand"))
                    expandProperty(sender, args);
                
                /**
                 * Add or remove a player to the lands invitee list
                 */
                else if(args[0].equals("guest"))
                    editGuests(sender, args);   
                
                /**
                 * Resets the player's property points
                 */
                else if(args[0].equals("reset"))
                    resetPoints(sender);

                /**
                 * Lists a property for sale
                 */
                else if(args[0].equals("sell"))
                    sellProperty(sender, args);

                /**
                 * Buys a listed property
                 */
                else if(args[0].equals("buy") || args[0].equals("purchase"))
                    buyProperty(sender, args);

                else if(args[0].equals("unlist"))
                    unlistProperty(sender, args);
                
                else if(args[0].equals("list"))
                    listProperty(sender);
                
                else if(args[0].equals("rename"))
                    renameProperty(sender, args);
                
                else if(args[0].equals("transfer"))
                    transferProperty(sender, args);

                else if(args[0].equals("offer"))
                    offerPrice(sender, args);

                else if(args[0].equals("tax"))
                    APIHandler.getTaxInfo(sender.func_70005_c_());
                
                else if(args[0].equals("raid"))
                    raidBase(sender, args);
                
                else if(args[0].equals("pay"))
                    APIHandler.payTaxOff(sender.func_70005_c_());
                
                else if(args[0].equals("flag"))
                    APIHandler.getClaimFlag(sender.func_70005_c_());
                
                else if(args[0].equals("raidable"))
                    APIHandler.getRaidableCount(sender.func_70005_c_());
                
                else 
                    sender.func_145747_a(new TextComponentString(TextFormatting.RED + "[WARN] Did not pass the correct arguments. Ex /property set ...."));
            }

            else 
                sender.func_145747_a(new TextComponentString(TextFormatting.RED + "[WARN] Did not pass the correct arguments. Check Discord's #mc-server-guides for a list of commands and their arguments."));
        }
    }

    /**
     * Checks that the player is in the overworld (dimension 0).
     */
    private boolean isOverworld(MinecraftServer server, ICommandSender sender) {
        // Looks the player up by the sender's name in the server's player list and compares that
        // player's world dimension with 0; for example, a sender whose world reports -1 gets
        // false, and the claim warning follows.
        return server.func_184103_al().func_152612_a(sender.func_70005_c_()).field_70170_p.field_73011_w.getDimension() == 0;
    }

    /**
     * Sends a raid request for the given property.
     * @param sender
     * @param args   | [raid, id]
     */
    private void raidBase(ICommandSender sender, String[] args) {
        // Any length other than exactly 2 (raid plus id) is dropped silently, with no warning to
        // the sender.
        if(args.length == 2) {
            APIHandler.raidBase(args[1], sender.func_70005_c_());
        }
    }

    /**
     * Sends a price offer for a property.
     * @param sender | the buyer
     * @param args   | [offer, id, price]
     */
    private void offerPrice(ICommandSender sender, String[] args) {
        // An id and a price must follow "offer".
        if(args.length < 3) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Invalid argument length passed. Expecting /property offer <id> <price>"));
            // Returning here keeps the args[1] and args[2] reads below in bounds; tokens after the
            // third are accepted and ignored, while sell demands exactly three.
            return;
        }
        try {
            // Integer.parseInt throws NumberFormatException both for non-digits and for values
            // outside int range, such as "3000000000", so both cases end in the catch below.
            int amount = Integer.parseInt(args[2]);
           
            // Zero and negative offers are refused here; for example, "-5" parses but only brings
            // the warning, and no offer is sent.
            if(amount <= 0) {
                sender.func_145747_a(new TextComponentString(TextFormatting.RED + "[WARN] You cannot sell a property that low."));
            }

            else 
                APIHandler.offerPrice(sender.func_70005_c_(), args[1], amount);
        }

        catch(NumberFormatException err) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "[WARN] You did not pass a valid offer."));
        }
    }

    /**
     * The argument order changes on the way out: the target player args[2] is passed before the
     * property id args[1].
     */
    private void transferProperty(ICommandSender sender, String[] args) {
        if(args.length != 3)
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Invalid argument length passed. Expecting /property transfer <id> <player>"));
        
        else
            APIHandler.transferOwnership(sender.func_70005_c_(),
                                    sender.func_130014_f_().func_72924_a(sender.func_70005_c_()).func_110124_au().toString(),
                                    args[2],
                                    args[1]);
    }

    /**
     * Exactly three tokens are required, so the new name must be one word; "my home" splits into
     * two tokens, gives a length of four and brings the warning.
     */
    private void renameProperty(ICommandSender sender, String[] args) {
        if(args.length != 3)
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Invalid argument length passed. Expecting /property rename <id> <rename>"));
        
        else
            APIHandler.renameProperty(sender.func_70005_c_(),
                                    sender.func_130014_f_().func_72924_a(sender.func_70005_c_()).func_110124_au().toString(),
                                    args[1],
                                    args[2]);
    }

    /**
     * Takes no arguments; anything typed after "list" is ignored because args is not passed in.
     */
    private void listProperty(ICommandSender sender) {
        APIHandler.getListOfProperties(sender.func_70005_c_(), 
                                        sender.func_130014_f_().func_72924_a(sender.func_70005_c_()).func_110124_au().toString());
    }

    private void sellProperty(ICommandSender sender, String[] args) {

        // The count is checked before the price, so "/property sell abc" gives the length warning,
        // not the price warning.
        if(args.length != 3)
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Invalid argument length passed. Expecting /property sell <id> <cost>"));

        else {
            try {
                // A price such as "1000" parses to 1000; "1e3" or "10.5" throws and reaches the
                // catch.
                int amount = Integer.parseInt(args[2]);

                // Rejects 0 and negatives before anything is sent, the same rule offerPrice
                // applies.
                if(amount <= 0) 
                    sender.func_145747_a(new TextComponentString(TextFormatting.RED + "[WARN] You cannot sell a property that low."));
                
                else 
                    APIHandler.sellProperty(args[1], sender.func_70005_c_(), sender.func_130014_f_().func_72924_a(sender.func_70005_c_()).func_110124_au().toString(), amount);
            }

            catch(NumberFormatException err) {
                sender.func_145747_a(new TextComponentString(TextFormatting.RED + "[WARN] You did not pass a valid listing price. It must be a number: ex: 1000."));
            }
        }
    }
    
    private void buyProperty(ICommandSender sender, String[] args) {
        // Only the id follows "buy"; this call sends no price.
        if(args.length != 2) 
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Invalid argument length passed. Expecting /property buy <id>"));

        else
            APIHandler.purchaseProperty(args[1], sender.func_70005_c_(), sender.func_130014_f_().func_72924_a(sender.func_70005_c_()).func_110124_au().toString());
    }

    private void unlistProperty(ICommandSender sender, String[] args) {
        if(args.length != 2) 
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Invalid argument length passed. Expecting /property unlist <id>"));

        else 
            APIHandler.unlistProperty(args[1], sender.func_70005_c_(), sender.func_130014_f_().func_72924_a(sender.func_70005_c_()).func_110124_au().toString());
    }

    private void resetPoints(ICommandSender sender) {
        // Sends the name, the player id string, the world's func_76065_j value and the dimension;
        // any extra arguments after "reset" are ignored.
        APIHandler.resetPoints(sender.func_70005_c_(), 
                                sender.func_130014_f_().func_72924_a(sender.func_70005_c_()).func_110124_au().toString(),
                                sender.func_130014_f_().func_72912_H().func_76065_j(),
                                sender.func_130014_f_().field_73011_w.getDimension());
    }

    private void editGuests(ICommandSender sender, String[] args) {
        // Exactly four tokens are required, for example "/property guest <name> add home" gives
        // args [guest, <name>, add, home].
        if(args.length != 4)
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "[WARN] Argument size is not valid for this command. Check Discord for a guide/ expected arguments"));

        else {
            APIHandler.editGuests(sender.func_70005_c_(), 
                                sender.func_130014_f_().func_72924_a(sender.func_70005_c_()).func_110124_au().toString(), 
                                args[1] /** <-- login*/, args[2] /** <-- add/remove */, args[3] /*<-- id*/);
        }
    }

    private void checkProperty(ICommandSender sender, String[] args) {
        
        // The branch is picked by count: 2 means a lookup by id, 4 means explicit coordinates, and
        // any other count, including 1 or 3, falls back to the sender's own position.
        if(args.length == 2) {
            APIHandler.checkPropertyWithID(args[1], sender.func_70005_c_());
        }

        else if(args.length == 4) {
            // All three parses share one try, so a single bad value such as "12 abc 5" stops the
            // lookup and sends one warning.
            try {
                int x = Integer.parseInt(args[1]);
                int y = Integer.parseInt(args[2]);
                int z = Integer.parseInt(args[3]);
    
                APIHandler.checkProperty(sender.func_130014_f_().func_72912_H().func_76065_j(),
                                            sender.func_130014_f_().field_73011_w.getDimension(),
                                            x, y, z, sender.func_70005_c_());
            }
    
            catch(NumberFormatException err) {
                sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Invalid number passed in /property check x y x"));
            }
        }
        
        else {
            // The sender's position comes from func_180425_c, which is read three times for x, y
            // and z; the world value and dimension are sent as in the coordinate branch.
            APIHandler.checkProperty(sender.func_130014_f_().func_72912_H().func_76065_j(),
                                    sender.func_130014_f_().field_73011_w.getDimension(),
                                    sender.func_180425_c().func_177958_n(),
                                    sender.func_180425_c().func_177956_o(),
                                    sender.func_180425_c().func_177952_p(),
                                    sender.func_70005_c_());
        }
    }

    /**
     * Sends the expand request, then notifies the local listener over a socket
     * to start the player's expand cooldown.
     * @param sender    | the sender who called this command
     * @param args      | the arguments passed
     */
    private void expandProperty(ICommandSender sender, String[] args) {
        // Both the id and the direction are required; the cooldown set is checked only after the
        // length check passes.
        if(args.length != 3) 
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "[WARN] Argument size is not valid for this command. Check Discord for a guide/ expected arguments"));

        else if(!ForgeMod.expandCoolDownPlayers.contains(sender.func_70005_c_())) {
            String id = args[1];
            String direction = args[2];

            // Six words are accepted, matched exactly and case-sensitively; for example, "up" or
            // "North" is rejected before any request goes out.
            if(!(direction.equals("top") || direction.equals("bottom") || direction.equals("north") || direction.equals("south") || direction.equals("west") || direction.equals("east"))) 
                sender.func_145747_a(new TextComponentString(TextFormatting.RED + "[WARN] Invalid direction passed!"));
            
            else {
                // The request is sent before the socket step, so if the socket fails the expand
                // request has still gone out. This method never adds the name to
                // expandCoolDownPlayers itself; the message below is the only cooldown signal it
                // sends.
                APIHandler.expandProperty(sender.func_70005_c_(), 
                                        sender.func_130014_f_().func_72924_a(sender.func_70005_c_()).func_110124_au().toString(), 
                                        id, direction, 
                                        sender.func_130014_f_().func_72912_H().func_76065_j(),
                                        sender.func_130014_f_().field_73011_w.getDimension());
                
                try {
                    // Opens a new connection to localhost on References.MULTI_PROCESSING_PORT for
                    // each request; if nothing is listening there, the constructor throws an
                    // IOException that the catch below handles.
                    Socket socket = new Socket("localhost", References.MULTI_PROCESSING_PORT);
                    // ObjectOutputStream writes a stream header when it is built, and writeObject
                    // then sends the String as a serialized object, so the receiving side must
                    // read it with an ObjectInputStream.
                    ObjectOutputStream outputWrite = new ObjectOutputStream(socket.getOutputStream());
                    // The message has five semicolon-separated fields: the EXPAND_COOLDOWN tag,
                    // the sender's name and three NULL placeholders.
                    outputWrite.writeObject("EXPAND_COOLDOWN;" + sender.func_70005_c_() + ";NULL;NULL;NULL");
                    socket.close();
                    outputWrite.close();
                }
                
                catch(IOException e) {
                    // The failure is only printed to standard error; the player is not told, and
                    // the expand request already sent still stands.
                    e.printStackTrace();
                }
            }
        }
        
        else 
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "[WARN] You must wait 30 seconds before requesting to expand again."));
    }

    private void removeProperty(ICommandSender sender, String[] args) {
        // Exactly one id is required after the action word; the warning text is the same one
        // createProperty uses.
        if(args.length != 2) 
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "[WARN] Argument size is not valid for this command. Make sure to set an id for the property."));
        
        else 
            APIHandler.removeProperty(args[1],
                        sender.func_70005_c_(), 
                        sender.func_130014_f_().func_72924_a(sender.func_70005_c_()).func_110124_au().toString());
    }
    
    private void createProperty(ICommandSender sender, String[] args) {
        // Needs exactly one id. The last two values sent are the strings "false" and "null", not a
        // boolean and a null reference.
        if(args.length != 2) 
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "[WARN] Argument size is not valid for this command. Make sure to set an id for the property."));
        
        else 
            APIHandler.claimNewLand(sender.func_130014_f_().func_72912_H().func_76065_j(),
                        sender.func_130014_f_().field_73011_w.getDimension(), 
                        sender.func_70005_c_(), 
                        sender.func_130014_f_().func_72924_a(sender.func_70005_c_()).func_110124_au().toString(), 
                        args[1],
                        "false",
                        "null");
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos) {
        // Only the first token gets suggestions; for later tokens, such as ids, directions or
        // prices, the empty list below is returned.
        if(args.length == 1)
            return func_71530_a(args, new String[] {"delete", "check", "expand", "guest", "reset", "sell", "buy", "unlist", "list", "rename", "transfer", "offer", "tax", "pay", "flag", "raidable"});

        return Collections.emptyList();
    }
}
