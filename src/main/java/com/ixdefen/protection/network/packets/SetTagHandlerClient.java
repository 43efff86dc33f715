package com.ixdefen.protection.network.packets;

import com.ixdefen.protection.forge.ForgeMod;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class SetTagHandlerClient implements IMessageHandler<SetTagPacketClient, IMessage>{
     
    @Override
    public IMessage onMessage(SetTagPacketClient allTags, MessageContext ctx) {
        String tag = allTags.getToSend().toString();
        /**Entries are separated by ";", fields within an entry by ",". **/
        ForgeMod.logger.info("Client package handler got " + tag);
        /**The tags of every online player come at once, so only these are kept.*/
        ForgeMod.playerGuildTagsCLIENT.clear();
        
        if (tag.contains(",")) {
        
        
        /**Check if there is more then one guild tag.*/
        if (!tag.contains(";")) {
        	ForgeMod.playerGuildTagsCLIENT
        	.put(tag.split(",")[0],
        		tag.split(",")[1] + "," + tag.split(",")[2]);
        } else {
        	String[] splitter = tag.split(";");
        	for (String data : splitter) {
        		/**The first field is the key, the next two are stored as the value. **/
         
                ForgeMod.playerGuildTagsCLIENT
                	 .put(data.split(",")[0],
                		data.split(",")[1] + "," + data.split(",")[2]);
        	}
         }
        }
        return null;
    }
}
