/*
 * Client-side handler that rebuilds the set of claim boxes held in
 * ClientBoundingBoxProvider.properties. The text is split on ";" into entries, and addRegion
 * parses each one into two corner positions and a colour. The finished set replaces the provider's
 * field in a single assignment.
 */
package com.ixdefen.protection.network.post.client.property;

import com.ixdefen.protection.client.ClientBoundingBoxProvider;
import com.ixdefen.protection.common.models.BoundingBox;
import com.ixdefen.protection.common.models.BoundingBoxProperty;

import java.awt.Color;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class SetPropertyViewHandler implements IMessageHandler<SetPropertyViewPacket, IMessage> {

    @Override
    public IMessage onMessage(SetPropertyViewPacket allProperties, MessageContext ctx) {
        try {
            String worldData = String.valueOf(allProperties.getToSend());
            Set<BoundingBox> allProps = new HashSet<>();
            // Text without ";" is parsed as a single entry; an empty text fails in parseInt and is
            // only logged.
            if (!worldData.contains(";")) {
                addRegion(allProps, worldData);
            } else {
                String[] theProps = worldData.split(";");
                for (String theProp : theProps) {
                    addRegion(allProps, theProp);
                }
            }
            // Assigned only after every entry has parsed, so one malformed entry leaves the
            // previous set in place.
            ClientBoundingBoxProvider.properties = allProps;
        } catch(Exception err) {
            err.printStackTrace();
        }
        return null;
    }

    // Entry format: "minX,minY,minZ,maxX,maxY,maxZ:r,g,b"
    private void addRegion(Set<BoundingBox> region, String theProp) {
        String[] coords = theProp.split(":")[0].split(",");
        BlockPos minPos = new BlockPos(Integer.parseInt(coords[0]), Integer.parseInt(coords[1]), Integer.parseInt(coords[2]));
        BlockPos maxPos = new BlockPos(Integer.parseInt(coords[3]), Integer.parseInt(coords[4]), Integer.parseInt(coords[5]));
        String[] rgb = theProp.split(":")[1].split(",");
        // For "0,60,0,15,80,15:255,0,0" the corners are (0,60,0) and (15,80,15) in red; colour
        // parts outside 0 to 255 make Color throw, which the catch in onMessage logs.
        region.add(BoundingBoxProperty.from(minPos, maxPos, new Color(Integer.parseInt(rgb[0]),Integer.parseInt(rgb[1]),Integer.parseInt(rgb[2]))));
    }
}
