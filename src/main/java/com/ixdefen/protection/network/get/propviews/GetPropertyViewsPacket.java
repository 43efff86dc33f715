/*
 * Request message with an optional text payload, written with the platform default charset and no
 * length prefix.
 */
package com.ixdefen.protection.network.get.propviews;

import io.netty.buffer.ByteBuf;

import java.nio.charset.Charset;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public class GetPropertyViewsPacket implements IMessage {

    private CharSequence toSend;

    public GetPropertyViewsPacket() {}

    public GetPropertyViewsPacket(CharSequence toSend) {
         this.toSend = toSend;
    }

    public CharSequence getToSend() {
        return toSend;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeCharSequence(toSend, Charset.defaultCharset());
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // An empty buffer fails on the first read of length 1, so toSend ends as the empty string.
        String preBuild = "";
        int index = 1;
        // Grow the read length until it runs past the buffer; the last successful read is the whole text
        while(true){
            try {
                // Reads from absolute index 0 without moving the reader index, decoding the whole
                // prefix again on each pass: a 3-byte payload decodes lengths 1, 2 and 3 and stops
                // at 4.
                preBuild = buf.getCharSequence(0,index, Charset.defaultCharset()).toString();
            } catch(IndexOutOfBoundsException err) {
                this.toSend = preBuild;
                break;
            }
            index++;
        }

    }
}
