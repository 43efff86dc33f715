package com.ixdefen.protection.network.java;

import com.ixdefen.protection.forge.ForgeMod;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class JavaServer {

    public static void startServer(int port, int numThreads, MinecraftServer mcServer){
        ServerSocket servSock = null;
        try {
            servSock = new ServerSocket(port, 50, InetAddress.getLoopbackAddress()); //only this machine, where the backend runs, may connect; if we cannot open connection, no need to continue
        }
        catch(IOException err) {
            ForgeMod.logger.fatal("Unable to listen to "+port+" with "+numThreads+" threads!");
            err.printStackTrace();
            FMLCommonHandler.instance().exitJava(1, true);
        }
        //create threads
        for(int i=0; i<numThreads; i++) {
            new ThreadHandler(servSock, i, mcServer).start();
        }
    }
}
