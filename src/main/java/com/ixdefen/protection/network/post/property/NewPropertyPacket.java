/*
 * Carries one text payload. toBytes writes it in the platform default charset. fromBytes reads
 * every remaining byte back as a String, so both sides need the same default charset.
 */
package com.ixdefen.protection.network.post.property;

import io.netty.buffer.ByteBuf;

import java.nio.charset.Charset;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public class NewPropertyPacket implements IMessage {
    private CharSequence toSend;

    /**
     * Leaves toSend null until fromBytes fills it.
     */
    public NewPropertyPacket() {
    }

    public NewPropertyPacket(CharSequence toSend) {
        this.toSend = toSend;
    }

    public CharSequence getToSend() {
        return this.toSend;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeCharSequence(this.toSend, Charset.defaultCharset());
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // read the remaining content of the buffer in one pass
        this.toSend = buf.readCharSequence(buf.readableBytes(), Charset.defaultCharset()).toString();
    }
}
