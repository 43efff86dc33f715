/*
 * Turns the server's property list into visible outlines on the client. onMessage hands the work
 * to the client thread, reports the entry count in chat and passes each ";"-separated entry to
 * setSingleProperty. That method parses a box and a colour, then replaces the blocks along the
 * box's edges with a marker block chosen by that colour. Each replaced position is first recorded
 * with its previous block state in ClientProxy.worldBlocks.
 */
package com.ixdefen.protection.network.packets.propertyview;

import com.ixdefen.protection.blocks.ModBlocks;
import com.ixdefen.protection.client.ClientProxy;
import com.ixdefen.protection.client.OriginalWorldBlocks;

import net.minecraft.client.Minecraft;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class SetPropertyViewHandlerClient implements IMessageHandler<SetPropertyViewPacketClient, IMessage> {
     
    @Override
    public IMessage onMessage(SetPropertyViewPacketClient allProperties, MessageContext ctx) {
    	/** The client world and the shown blocks change on the client's own thread. */
    	Minecraft.func_71410_x().func_152344_a(() -> {
    	try {
        String worldData = String.valueOf(allProperties.getToSend());
        System.out.println("Client Got: " + worldData);
        /** String format: PropertyCoords:Color;PropertyCoords:Color etc. **/
        if (worldData.length() > 2) {
        /**Multiple properties exist.*/
        
        	if (worldData.contains(";")) {
        	// The count comes from String.split, which drops trailing empty pieces, so "a;b;"
        	// reports 2.
        	Minecraft.func_71410_x().field_71439_g
        	 .func_145747_a(new TextComponentString(TextFormatting.DARK_GREEN
        	 + "Loading " + worldData.split(";").length + " properties.." ));
            String[] split = worldData.split(";");
            // A malformed entry throws out of this loop to the catch below, so later entries are
            // not drawn and the closing message is not sent.
            for (String s : split) {
            	
            	setSingleProperty(s);
            }
            Minecraft.func_71410_x().field_71439_g
            	 .func_145747_a(new TextComponentString(TextFormatting.DARK_GREEN
            	 + "Done! You must wait 60 seconds (by default) before turning off the property view."));
        	} else {
        		Minecraft.func_71410_x().field_71439_g
           	 .func_145747_a(new TextComponentString(TextFormatting.DARK_GREEN + "Loading 1 Property view.." ));
        	
        		setSingleProperty(worldData);
        	
	            Minecraft.func_71410_x().field_71439_g
	            	 .func_145747_a(new TextComponentString(TextFormatting.DARK_GREEN
	            	 + "Done! You must wait 60 seconds (by default) before turning off the property view."));
        	}
        	
        } else {
        	 Minecraft.func_71410_x().field_71439_g
        	 .func_145747_a(new TextComponentString(TextFormatting.DARK_GREEN
        	 + "[WARN] No properties were found to display. " + "You must wait 60 seconds (by default) before trying again."));
        }
    	} catch (Exception err) {
    		// Parse errors such as NumberFormatException or a missing field land here and are only
    		// printed.
    		err.printStackTrace();
    	}
    	});
        return null;
    }

	/**
	 * Expects "x1,y1,z1,x2,y2,z2:r,g,b"; the corners may come in either order since each loop runs
	 * from the smaller to the larger value. A block is marked when it sits on two boundary faces
	 * at once, that is on an edge: for the box 0..2 on every axis that is 20 of the 27 positions,
	 * all but the centre and the six face centres.
	 */
	private void setSingleProperty(String worldData) {
		String coords = worldData.split(":")[0]; 
		
		int minX = Integer.parseInt(coords.split(",")[0]);
		int minY = Integer.parseInt(coords.split(",")[1]);
		int minZ = Integer.parseInt(coords.split(",")[2]);
		int maxX = Integer.parseInt(coords.split(",")[3]);
		int maxY = Integer.parseInt(coords.split(",")[4]);
		int maxZ = Integer.parseInt(coords.split(",")[5]);
		
		/**Outline the edges of the claim.*/
		for (int y = Math.min(minY, maxY); y <= Math.max(minY, maxY); y++) {
			for (int x = Math.min(minX, maxX); x <= Math.max(minX, maxX); x++) {
				for (int z = Math.min(minZ, maxZ); z <= Math.max(minZ, maxZ); z++) {
					boolean placeVisual = false;
					// The twelve tests cover every min/max pairing of two axes: four for x with z,
					// four for y with x, four for y with z.
					if (z == Math.min(minZ, maxZ) && x == Math.min(minX, maxX)) { placeVisual = true; }
					if (y == Math.min(minY, maxY) && x == Math.min(minX, maxX)) { 	placeVisual = true; }
					if (z == Math.min(minZ, maxZ) && y == Math.min(minY, maxY)) {
						placeVisual = true;
					}
					
					if (y == Math.min(minY, maxY) && x == Math.max(minX, maxX)) {
						placeVisual = true;
					}
					if (y == Math.min(minY, maxY) && z == Math.max(minZ, maxZ)) {
						placeVisual = true;
					}
					if (z == Math.max(minZ, maxZ) && x == Math.max(minX, maxX)) {
						placeVisual = true;
					}
					
					if (z == Math.max(minZ, maxZ) && y == Math.max(minY, maxY)) {
						placeVisual = true;
					}
					if (y == Math.max(minY, maxY) && x == Math.min(minX, maxX)) {
						placeVisual = true;
					}
					if (z == Math.max(minZ, maxZ) && x == Math.min(minX, maxX)) {
						placeVisual = true;
					}
					
					if (z == Math.min(minZ, maxZ) && x == Math.max(minX, maxX)) {
						placeVisual = true;
					}
					if (y == Math.max(minY, maxY) && z == Math.min(minZ, maxZ)) {
						placeVisual = true;
					}
					if (y == Math.max(minY, maxY) && x == Math.max(minX, maxX)) {
						placeVisual = true;
					}
					
					if (placeVisual) {
					BlockPos placement = new BlockPos(x, y, z);
					
					// Only these three colour strings place anything; any other colour leaves the
					// position untouched and unrecorded.
					if (worldData.split(":")[1].equals("0,255,0")) {
					
					OriginalWorldBlocks block = new OriginalWorldBlocks(placement, Minecraft.func_71410_x().field_71441_e.func_180495_p(placement));
            		ClientProxy.worldBlocks.add(block);
            		
            		// Green uses the client world's state-setting call with flag 8, while the
            		// yellow and red branches go through the player's world with the two-argument
            		// call.
            		Minecraft.func_71410_x().field_71441_e.func_180501_a(placement, ModBlocks.protectedProperty.func_176223_P(), 8);
					
					} else if (worldData.split(":")[1].equals("255,255,0")) {
							OriginalWorldBlocks block = new OriginalWorldBlocks(placement, Minecraft.func_71410_x().field_71441_e.func_180495_p(placement));
		            		ClientProxy.worldBlocks.add(block);
		            		
		            		Minecraft.func_71410_x().field_71439_g.field_70170_p.func_175656_a(placement, ModBlocks.sale.func_176223_P());
					} else if (worldData.split(":")[1].equals("255,0,0")) {
						OriginalWorldBlocks block = new OriginalWorldBlocks(placement, Minecraft.func_71410_x().field_71441_e.func_180495_p(placement));
	            		ClientProxy.worldBlocks.add(block);
	            		
	            		Minecraft.func_71410_x().field_71439_g.field_70170_p.func_175656_a(placement, ModBlocks.raidable.func_176223_P());
					}
					}
				}
			}
		}
	}
}
