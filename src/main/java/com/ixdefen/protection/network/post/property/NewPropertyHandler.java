/*
 * Handles a NewPropertyPacket on the server by splitting its text payload on semicolons into eight
 * fields. Field 0 goes to every APIHandler call, fields 1-3 and 4-6 form the two corners, and
 * field 7 is the dimension id. The claim passes three checks in turn: the player's build limit,
 * then canClaimLand, then claimNewLand. The player gets a chat message for each outcome. If no
 * claim was added, a flag item is dropped at the player's position; the handler never sends a
 * reply message.
 */
package com.ixdefen.protection.network.post.property;

import com.ixdefen.protection.blocks.ModBlocks;
import com.ixdefen.protection.forge.APIHandler;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class NewPropertyHandler implements IMessageHandler<NewPropertyPacket, IMessage> {

    @Override
    public IMessage onMessage(NewPropertyPacket propertyDetails, MessageContext ctx) {
        EntityPlayerMP serverPlayer = ctx.getServerHandler().field_147369_b;
        System.out.println("World info:");
        System.out.println(propertyDetails.getToSend());
        System.out.println(serverPlayer.func_70005_c_());
        System.out.println(serverPlayer.func_110124_au());
        String data = String.valueOf(propertyDetails.getToSend());
        String[] split = data.split(";");
        // A payload with fewer than eight fields, or a non-numeric dimension below, is dropped
        // with no chat message and no flag.
        if (split.length < 8) {
            return null;
        }
        int dimensionId;
        try {
            dimensionId = Integer.parseInt(split[7]);
        } catch (NumberFormatException err) {
            return null;
        }
        // The corners are joined with semicolons for canClaimLand but with commas for
        // claimNewLand. For example, "w;1;2;3;4;5;6;0" gives lower "1;2;3", higher "4;5;6" and
        // "1,2,3,4,5,6".
        String lower = split[1] + ";" + split[2] + ";" + split[3];
        String higher = split[4] + ";" + split[5] + ";" + split[6];
        boolean added = false;
        // check if has room to build
        boolean okayToBuild = APIHandler.checkBuildLimit(serverPlayer.func_70005_c_(), serverPlayer.func_110124_au());
        if (okayToBuild) {
            boolean canAdd = APIHandler.canClaimLand(split[0], dimensionId, lower, higher);
            if (canAdd) {
                // The claim name is the player's func_70005_c_ value, an underscore, then a number
                // from 0 to 999 drawn from the world's random source.
                added = APIHandler.claimNewLand(split[0], dimensionId, serverPlayer.func_70005_c_(), serverPlayer.func_110124_au().toString(),
                        serverPlayer.func_70005_c_() + "_" + serverPlayer.field_70170_p.field_73012_v.nextInt(1000), "true",
                        split[1] + "," + split[2] + "," + split[3] + "," + split[4] + "," + split[5] + "," + split[6]);
                if (added) {
                    serverPlayer.func_145747_a(new TextComponentString("Land claimed! Press 'V' to see region and 'P' to see property details."));
                } else {
                    serverPlayer.func_145747_a(new TextComponentString("Something went wrong when adding this land. Please try again."));
                }
            } else {
                serverPlayer.func_145747_a(new TextComponentString("Cannot claim this land because it is touching another claimed region!"));
            }
        } else {
            serverPlayer.func_145747_a(new TextComponentString("You have reached your claim limit! Check Discord for more details."));
        }
        // Any claim that was not added, whether blocked by the limit, an overlap or a failed
        // insert, ends in a flag drop.
        if (added) {
            System.out.println("Sending players new updated list of properties to render!");
        } else {
            spawnFlag(serverPlayer);
        }
        return null;
    }

    /**
     * Drops one stack of ModBlocks.flag at the player's x, y and z. The work is handed as a lambda
     * to func_152344_a instead of running inline in the handler.
     */
    private void spawnFlag(EntityPlayerMP serverPlayer) {
        serverPlayer.func_71121_q().func_152344_a(() -> {
            serverPlayer.field_70170_p.func_72838_d(new EntityItem(serverPlayer.field_70170_p, serverPlayer.field_70165_t, serverPlayer.field_70163_u, serverPlayer.field_70161_v, new ItemStack(ModBlocks.flag, 1)));
        });
    }
}
