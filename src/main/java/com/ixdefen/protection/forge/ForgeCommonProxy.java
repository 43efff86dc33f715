/*
 * Registers six message types on one channel. Each type pairs a handler with a packet, a fixed
 * discriminator from 0 to 5, and the side that receives it. The client proxy overrides init, calls
 * super first and then adds its key binding. The empty registerItemRenderer here is replaced on
 * the client.
 */
package com.ixdefen.protection.forge;

import com.ixdefen.protection.network.packets.SetTagHandlerClient;
import com.ixdefen.protection.network.packets.SetTagPacketClient;
import com.ixdefen.protection.network.packets.propertyview.GetPropertyHandler;
import com.ixdefen.protection.network.packets.propertyview.GetPropertyViewsPacket;
import com.ixdefen.protection.network.packets.propertyview.SetPropertyViewHandlerClient;
import com.ixdefen.protection.network.packets.propertyview.SetPropertyViewPacketClient;
import com.ixdefen.protection.network.post.client.property.SetPropertyViewHandler;
import com.ixdefen.protection.network.post.client.property.SetPropertyViewPacket;
import com.ixdefen.protection.network.post.property.NewPropertyHandler;
import com.ixdefen.protection.network.post.property.NewPropertyPacket;

import net.minecraft.item.Item;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

/**
 * Server side proxy; the client proxy extends it. init creates the network channel shared by
 * both sides.
 */
public class ForgeCommonProxy {

    /**
     * Stays null until init runs, so sending anything through it earlier fails.
     */
    public static SimpleNetworkWrapper network;

    public void init() {
        // The channel is named by the mod id, so both sides must open it under the same id.
        network = NetworkRegistry.INSTANCE.newSimpleChannel(ForgeMod.MODID);
        // The discriminators identify the message type on the wire. Each one must be unique within
        // the channel and identical on client and server, or messages are routed to the wrong
        // handler.
        network.registerMessage(SetTagHandlerClient.class, SetTagPacketClient.class, 0, Side.CLIENT);
        network.registerMessage(GetPropertyHandler.class, GetPropertyViewsPacket.class, 1, Side.SERVER);
        network.registerMessage(SetPropertyViewHandlerClient.class, SetPropertyViewPacketClient.class, 2, Side.CLIENT);
        network.registerMessage(NewPropertyHandler.class, NewPropertyPacket.class, 3, Side.SERVER);
        // Written fully qualified because classes with the same simple names from another package
        // are already imported above.
        network.registerMessage(com.ixdefen.protection.network.get.propviews.GetPropertyHandler.class, com.ixdefen.protection.network.get.propviews.GetPropertyViewsPacket.class, 4, Side.SERVER);
        network.registerMessage(SetPropertyViewHandler.class, SetPropertyViewPacket.class, 5, Side.CLIENT);
    }

    //Models exist on the client only
    public void registerItemRenderer(Item item, int meta, String id) {
    }
}
