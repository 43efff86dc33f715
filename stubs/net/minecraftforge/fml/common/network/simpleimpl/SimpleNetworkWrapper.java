// Stand-in for Forge 1.12.2: a channel between the local client and the integrated server; each message goes through its own bytes.
package net.minecraftforge.fml.common.network.simpleimpl;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraftforge.fml.relauncher.Side;

public class SimpleNetworkWrapper {
    private final Map<Class<?>, IMessageHandler<IMessage, ?>> clientHandlers = new ConcurrentHashMap<>();
    private final Map<Class<?>, IMessageHandler<IMessage, ?>> serverHandlers = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(Class<? extends IMessageHandler<REQ, REPLY>> handler, Class<REQ> message, int discriminator, Side side) {
        // The discriminator is ignored; handlers are keyed by message class alone.
        try {
            (side == Side.CLIENT ? clientHandlers : serverHandlers).put(message, (IMessageHandler<IMessage, ?>) handler.newInstance());
        } catch (ReflectiveOperationException err) {
            throw new RuntimeException(err);
        }
    }

    /** Reaches the client only when the player is the local one. */
    public void sendTo(IMessage message, EntityPlayerMP player) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc != null && mc.field_71439_g != null && mc.field_71439_g.func_70005_c_().equals(player.func_70005_c_())) {
            deliver(message, clientHandlers, new MessageContext(null, Side.CLIENT));
        }
    }

    public void sendToServer(IMessage message) {
        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayerMP sender = mc.func_71401_C().func_184103_al().func_152612_a(mc.field_71439_g.func_70005_c_());
        deliver(message, serverHandlers, new MessageContext(new NetHandlerPlayServer(sender), Side.SERVER));
    }

    private void deliver(IMessage message, Map<Class<?>, IMessageHandler<IMessage, ?>> handlers, MessageContext ctx) {
        try {
            ByteBuf buf = Unpooled.buffer();
            message.toBytes(buf);
            IMessage received = message.getClass().newInstance();
            received.fromBytes(buf.slice());
            // Runs the handler at once on the calling thread and drops its reply; Forge runs it on
            // a network thread and sends a non-null reply back.
            handlers.get(message.getClass()).onMessage(received, ctx);
        } catch (ReflectiveOperationException err) {
            throw new RuntimeException(err);
        }
    }
}
