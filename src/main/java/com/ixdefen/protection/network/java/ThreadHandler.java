/*
 * Serves text commands from a local backend. Each handler thread takes its turn on a shared
 * ServerSocket, reads one connection to its end as a single string, and dispatches on the first of
 * its semicolon-separated fields, receiver;color;message;multiline. Commands send chat, refresh
 * ForgeMod data, give a flag, teleport a player, hold an expand cooldown or run a timed raiding
 * phase, and some of them put a username in the color slot. Work on players or the world is handed
 * to mcServer.func_152344_a as a lambda, while chat is sent straight from the handler thread.
 */
package com.ixdefen.protection.network.java;

import com.ixdefen.protection.blocks.ModBlocks;
import com.ixdefen.protection.forge.ForgeMod;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

public class ThreadHandler extends Thread{
    /**
     * Shared by every handler, so accept is guarded by this object's monitor.
     */
    private ServerSocket servSock;
    private MinecraftServer mcServer;

    public ThreadHandler(ServerSocket socket, int numThread, MinecraftServer mcServer){
        servSock = socket;
        // The name appears in this handler's warning logs through getName.
        setName("Thread "+numThread);
        this.mcServer = mcServer;
    }

    @Override
    public void run(){
        // Loops with no exit; IO, interrupt and runtime failures are logged, and the next call is
        // then accepted.
        while(true) {
            InputStream input = null;
            Socket clientSocket = null;
            int numberOfThreads = 0;
            try {
                ForgeMod.logger.info("Waiting for the next call...");
                // Only one handler waits in accept at a time; the others block on the monitor
                // until it has a connection.
                synchronized (servSock) {
                    clientSocket = servSock.accept(); //accept blocks until something connects with matching port
                }
                numberOfThreads++;
                ForgeMod.logger.info("NUMBER OF THREADS ALIVE: " + numberOfThreads);
                input = clientSocket.getInputStream();
                String inputString = inputStreamAsString(input);
                if (input != null) {
                    if (getReceiver(inputString).equals("ALL")) {
                        messageAllUsers(getMessage(inputString), getColor(inputString), getMultiLine(inputString));
                    }
                    else if(getReceiver(inputString).equals("UPDATE_PROPERTY")){
                        ForgeMod.refreshProperties();
                    }
                    else if(getReceiver(inputString).equals("SPAWN_FLAG")){
                        String username = getMessage(inputString);
                        // The username comes from the message slot here, e.g. "SPAWN_FLAG;;Steve"
                        // gives Steve one flag; the player lookup and the grant both run inside
                        // the lambda.
                        mcServer.func_152344_a(() -> mcServer.func_184103_al().func_152612_a(username).func_71019_a(new ItemStack(ModBlocks.flag, 1), false));
                    }else if(getReceiver(inputString).equals("UPDATE_PROPERTY_VISUAL")){
                        ForgeMod.refreshVisualView();
                    }else if(getReceiver(inputString).equals("ENTER_RAID_PHASE")){
                        // When the config flag is off, the call is read and dropped without any
                        // reply.
                        if(ForgeMod.ModConfigRaiding.RAIDING_PHASE) {
                            String username = getColor(inputString);
                            // Int milliseconds: a RAIDING_TIME of 30 gives 1,800,000, split into
                            // three waits of 600,000 ms; anything above 35791 minutes overflows
                            // the int.
                            int time = ForgeMod.ModConfigRaiding.RAIDING_TIME*(1000*60); //how much time, in ms, to stay in raiding phase
                            ForgeMod.logger.info("[Homes] Setting "+username+" to raidable phase.");
                            // The player is marked as a raider before the timer starts, so the
                            // mark holds for the whole phase.
                            ForgeMod.addRaider(username);
                            //the phase waits on its own thread, so this one takes the next call
                            new Thread(() -> {
                                try {
                                    Thread.sleep(time/3);
                                    EntityPlayerMP player = mcServer.func_184103_al().func_152612_a(username);
                                    if(player != null){
                                        // Integer division: with 30 minutes this reads 20, but
                                        // with 1 minute 2*60000/3/60000 is 0, so the message says
                                        // 0 minutes.
                                        player.func_145747_a(new TextComponentString(TextFormatting.RED + "[Raiding Phase] You can enter commands in "+2*time/3/(1000*60)+" minutes...")); //to user
                                    }
                                    Thread.sleep(time/3);
                                    EntityPlayerMP playertwo = mcServer.func_184103_al().func_152612_a(username);
                                    if(playertwo != null){
                                        playertwo.func_145747_a(new TextComponentString(TextFormatting.RED + "[Raiding Phase] You can enter commands in "+time/3/(1000*60)+" minutes.."));
                                    }
                                    Thread.sleep(time/3); //finish raiding phase
                                    // The player is looked up again after each wait, so a player
                                    // who is offline at that moment simply gets no message while
                                    // the phase still ends on time.
                                    EntityPlayerMP playerthree = mcServer.func_184103_al().func_152612_a(username);
                                    if(playerthree != null){
                                        playerthree.func_145747_a(new TextComponentString(TextFormatting.RED + "[Raiding Phase] You are no longer in the raiding phase.")); //to user
                                    }
                                    ForgeMod.removeRaider(username);
                                    ForgeMod.logger.info("[Homes] "+username+" is no longer in a raidable phase.");
                                }
                                catch(InterruptedException err){
                                    // getName here is the handler's, because the lambda shares its
                                    // this; after an interrupt removeRaider is never reached, so
                                    // the raider mark stays.
                                    ForgeMod.logger.warn(getName()+": raiding phase of "+username+" interrupted" + err);
                                }
                            }).start();
                        }
                    }else if(getReceiver(inputString).equals("TELEPORT_USER")){
                        // Expects e.g. "TELEPORT_USER;Steve;100,64,-20" with three integers; the
                        // chat notice goes out before the teleport lambda runs, and the numbers
                        // are parsed inside that lambda.
                        String username = getColor(inputString);
                        String location = getMessage(inputString);
                        EntityPlayerMP player = mcServer.func_184103_al().func_152612_a(username);
                        if(player != null){
                            player.func_145747_a(new TextComponentString(TextFormatting.AQUA + "[Property] You have been teleported to (x,y,z) "+location));
                            mcServer.func_152344_a(() -> player.func_70634_a(Integer.parseInt(location.split(",")[0]), Integer.parseInt(location.split(",")[1]), Integer.parseInt(location.split(",")[2])));
                        }
                    }else if(getReceiver(inputString).contains("EXPAND_COOLDOWN")){
                        String username = getColor(inputString);
                        ForgeMod.expandCoolDownPlayers.add(username);
                        Thread.sleep(30000);
                        ForgeMod.expandCoolDownPlayers.remove(username);
                    }else if(getReceiver(inputString).equals("UPDATE_CHUNKS")){
                        ForgeMod.refreshGuildChunks();
                    }
                    else{
                        // Any other receiver is taken as a player name, e.g.
                        // "Steve;GOLD;Hi:Bye;true" sends Steve two gold lines.
                        messagePlayer(getReceiver(inputString), getMessage(inputString), getColor(inputString), getMultiLine(inputString));
                    }
                }
                closeAllConnections(clientSocket, input);
                numberOfThreads--;
            }
            catch(IOException | InterruptedException | RuntimeException err){
                closeAllConnections(clientSocket, input); //close the connection
                ForgeMod.logger.warn(getName()+": IO Error on socket" + err);
            }
        }
    }

    //extract single fields from the semicolon-separated message
    private Boolean getMultiLine(String message){
        // Boolean.valueOf is true only for "true" in any letter case; split drops trailing empty
        // fields, so "ALL;RED;hi;" has no index 3 and throws.
        return Boolean.valueOf(message.split(";")[3]);
    }
    private String getColor(String message){
        // Field 1 holds a color for chat commands but a username for the raid, teleport and
        // cooldown commands.
        return message.split(";")[1];
    }
    private String getMessage(String message){
        return message.split(";")[2];
    }
    private String getReceiver(String message){
        return message.split(";")[0];
    }

    /*
        Message receiver is in the game, NOT in the server
     */

    //messages all players on the server
    private void messageAllUsers(String message, String color, boolean multiline){
        ForgeMod.logger.info("Messaging all users " +message);
        List<EntityPlayerMP> players = mcServer.func_184103_al().func_181057_v();
        // The size check only decides whether to log that nobody was online.
        if(players.size() != 0) {
            for (EntityPlayerMP player : players) {
                messagePlayer(player, message, color, multiline);
            }
        }else{ //No players on the server to send this message
            ForgeMod.logger.info("No players on the server to send this message: "+message);
        }
    }

    private void messagePlayer(String playername, String message, String color, boolean multiline){
        EntityPlayerMP player = mcServer.func_184103_al().func_152612_a(playername);
        if(player != null){
            messagePlayer(player, message, color, multiline);
        }
        else{
            ForgeMod.logger.warn("Unable to find the user with username "+playername+" to message.");
        }
    }

    private void messagePlayer(EntityPlayerMP player, String message, String color, boolean multiline){
        if(multiline){
            // Splits on every colon, so text such as "Meet at 12:30" also turns into two lines.
            String[] splitter = message.split(":");
            for(String pm : splitter){
                directMessage(player, color, pm);
            }
        }else{
            directMessage(player, color, message);
        }
    }

    private void directMessage(EntityPlayerMP player, String color, String message){
        // Maps the incoming names to TextFormatting; CYAN becomes AQUA and PURPLE becomes
        // LIGHT_PURPLE, and an unknown or empty color sends the text unformatted.
        switch(color){
            case "DARK_RED":
                player.func_145747_a(new TextComponentString(TextFormatting.DARK_RED + message));
                break;
            case "CYAN":
                player.func_145747_a(new TextComponentString(TextFormatting.AQUA + message));
                break;
            case "BLUE":
                player.func_145747_a(new TextComponentString(TextFormatting.BLUE + message));
                break;
            case "DARK_GREEN":
                player.func_145747_a(new TextComponentString(TextFormatting.DARK_GREEN + message));
                break;
            case "GRAY":
                player.func_145747_a(new TextComponentString(TextFormatting.GRAY + message));
                break;
            case "DARK_GRAY":
                player.func_145747_a(new TextComponentString(TextFormatting.DARK_GRAY + message));
                break;
            case "GOLD":
                player.func_145747_a(new TextComponentString(TextFormatting.GOLD + message));
                break;
            case "RED":
                player.func_145747_a(new TextComponentString(TextFormatting.RED + message));
                break;
            case "DARK_PURPLE":
                player.func_145747_a(new TextComponentString(TextFormatting.DARK_PURPLE + message));
                break;
            case "PURPLE":
                player.func_145747_a(new TextComponentString(TextFormatting.LIGHT_PURPLE + message));
                break;
            default:
                player.func_145747_a(new TextComponentString(message));
                break;
        }
    }

    //reads the input stream and turns it into a string
    public static String inputStreamAsString(InputStream stream) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(stream));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = br.readLine()) != null) {
            // Lines are joined without separators, so the sent lines "ALL;RED" and ";hi;false"
            // become a single message; reading ends only when the sender closes its output.
            sb.append(line);
        }
        // Closing the reader closes the socket's input stream, and that also closes the socket.
        br.close();
        return sb.toString();
    }

    private void closeAllConnections(Socket connection, InputStream inputStream){
        try {
            // The socket is normally closed already by inputStreamAsString; closing it again has
            // no effect.
            connection.close();
            inputStream.close();
        }
        catch (IOException err){
            ForgeMod.logger.fatal("Error in closeAllConnections - unable to close connections"+err.getMessage());
        }
    }
}
