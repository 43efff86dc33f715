/*
 * Carries one string, written as bare UTF-8 bytes with no length, so decoding takes the whole
 * buffer; SetTagHandlerClient reads it through getToSend and splits it into tags.
 */
package com.ixdefen.protection.network.packets;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public class SetTagPacketClient implements IMessage{
     
    private CharSequence toSend;
     
    public SetTagPacketClient(){
     
    }
     
    public SetTagPacketClient(CharSequence toSend){
        this.toSend = toSend;
    }
     
    public CharSequence getToSend(){
    	return toSend;
    }
     
    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeCharSequence(this.toSend, StandardCharsets.UTF_8);
    }
    @Override
    public void fromBytes(ByteBuf buf) {
        String preBuild = "";
        int index = 1;
        try {
        	// Read ever longer prefixes until the buffer runs out.
        	while (true) {
        		preBuild = buf.getCharSequence(0, index, StandardCharsets.UTF_8).toString();
        		index++;
        	}
        } catch (IndexOutOfBoundsException err) {
        	// The last prefix that decoded becomes the message; an empty buffer fails on the first
        	// read and leaves an empty string.
        	this.toSend = preBuild;
        }
    }
}
