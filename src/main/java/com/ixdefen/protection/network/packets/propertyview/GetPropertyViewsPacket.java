/*
 * Request message carrying one string in the platform default charset with no length prefix, so
 * the decoder recovers it by trying ever longer prefixes of the whole buffer.
 */
package com.ixdefen.protection.network.packets.propertyview;

import io.netty.buffer.ByteBuf;

import java.nio.charset.Charset;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public class GetPropertyViewsPacket implements IMessage{
     
    private CharSequence toSend;
     
    public GetPropertyViewsPacket(){
     
    }
     
    public GetPropertyViewsPacket(CharSequence toSend){
        this.toSend = toSend;
    }
     
    public CharSequence getToSend(){
        return toSend;
    }
     
    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeCharSequence(this.toSend, Charset.defaultCharset());
    }
    @Override
    public void fromBytes(ByteBuf buf) {
        String preBuild = "";
        int index = 1;
        try {
        	// Read ever longer prefixes until the buffer runs out.
        	while (true) {
        		// Each attempt starts at absolute offset 0 and leaves the reader index unmoved;
        		// the exception at the end keeps the last good prefix.
        		preBuild = buf.getCharSequence(0, index, Charset.defaultCharset()).toString();
        		index++;
        	}
        } catch (IndexOutOfBoundsException err) {
        	this.toSend = preBuild;
        }
    }
}
