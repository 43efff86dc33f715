/*
 * Server-side answer to a client's request to view claimed land; the request's own text is never
 * read. For a player in dimension 0 it sends the cached claim text from ForgeMod.serverProperties
 * back to that player as a SetPropertyViewPacket, with a chat notice. In other dimensions, or when
 * the cache holds nothing, only a chat message is sent.
 */
package com.ixdefen.protection.network.get.propviews;

import com.ixdefen.protection.forge.ForgeCommonProxy;
import com.ixdefen.protection.forge.ForgeMod;
import com.ixdefen.protection.network.post.client.property.SetPropertyViewPacket;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class GetPropertyHandler implements IMessageHandler<GetPropertyViewsPacket, IMessage> {

    @Override
    public IMessage onMessage(GetPropertyViewsPacket worldInfo, MessageContext ctx)
    {
        EntityPlayerMP serverPlayer = ctx.getServerHandler().field_147369_b;

        int dimension = serverPlayer.field_70170_p.field_73011_w.getDimension();

        if(dimension == 0) {
            String data = ForgeMod.serverProperties;
            // The literal text "null" counts as an empty cache, so nothing is sent to the client.
            if (data.equals("null") || data.equals("")) {
                serverPlayer.func_145747_a(new TextComponentString("No claimed land exist in this world or the visual data is refreshing."));
            } else {
                serverPlayer.func_145747_a(new TextComponentString(TextFormatting.LIGHT_PURPLE + "Now showing you all the claimed properties"));
                ForgeCommonProxy.network.sendTo(new SetPropertyViewPacket(data), serverPlayer);
            }
        } else {
            serverPlayer.func_145747_a(new TextComponentString(TextFormatting.RED + "No claim land in this dimension. Only the overworld has protected bases."));
        }
        // Returning null sends no automatic reply; the view data already went out through sendTo
        // above.
        return null;
    }
}
