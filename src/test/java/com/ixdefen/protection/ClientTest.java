/*
 * Drives client-side behaviour through the shared game: the property view key, the packet that
 * creates properties, the second family of view packets, and the properties of the mod's blocks
 * and items. The tests send packets on the common channel and then poll with await, because the
 * server answers asynchronously.
 */
package com.ixdefen.protection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixdefen.protection.blocks.ModBlocks;
import com.ixdefen.protection.client.ClientBoundingBoxProvider;
import com.ixdefen.protection.client.ClientProxy;
import com.ixdefen.protection.common.models.BoundingBoxProperty;
import com.ixdefen.protection.forge.ForgeCommonProxy;
import com.ixdefen.protection.forge.ForgeMod;
import com.ixdefen.protection.items.ModItems;
import com.ixdefen.protection.network.post.property.NewPropertyPacket;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;

import org.junit.Test;

public class ClientTest extends Game {

    /**
     * Reads from the client's world, which differs from the server's world while preview blocks
     * are shown.
     */
    private static Block clientBlock(int x, int y, int z) {
        return Minecraft.func_71410_x().field_71441_e.func_180495_p(new BlockPos(x, y, z)).func_177230_c();
    }

    @Test
    public void keyVShowsThePropertiesThenPutsTheBlocksBackAfterTheCooldown() {
        // The claim spans 3 by 3 by 3 blocks, so the view should mark its edges only. Corner
        // 4000,64,0 and edge 4001,66,2 are marked, but centre 4001,65,1 stays air.
        claim("Owen", "t30", 4000, 64, 0, 4002, 66, 2);
        run("Owen place minecraft:stone 4000 64 0");
        // Waits until the server can show this property, so the key press has something to
        // display.
        await(() -> ForgeMod.serverProperties.contains("4000,64,0,4002,66,2:255,0,0"), "t30 can be shown");
        // A running cooldown would swallow the key press, because onKeyInput ignores input while
        // waiting is set.
        await(() -> !ClientProxy.waiting, "no cooldown runs");
        run("key v");
        assertSame(ModBlocks.raidable, clientBlock(4000, 64, 0));
        assertSame(ModBlocks.raidable, clientBlock(4001, 66, 2));
        assertSame(Blocks.field_150350_a, clientBlock(4001, 65, 1));
        // The server world keeps the real stone; only the client's copy was replaced.
        assertEquals("minecraft:stone", block(0, 4000, 64, 0));
        await(() -> ClientProxy.waiting, "the cooldown runs");
        // This press falls inside the cooldown, so it is ignored and the preview stays.
        run("key v");
        assertSame(ModBlocks.raidable, clientBlock(4000, 64, 0));
        // The test config sets PROPERTY_TOGGLE_COOLDOWN to 2.
        await(() -> !ClientProxy.waiting, "the cooldown of two seconds ends");
        // worldBlocks is not empty now, so this press restores the saved blocks instead of asking
        // the server again.
        run("key v");
        assertEquals("minecraft:stone", clientBlock(4000, 64, 0).toString());
        // An edge position that was air is air again, which shows the restore covers every
        // replaced position and not only the stone.
        assertSame(Blocks.field_150350_a, clientBlock(4001, 66, 2));
    }

    @Test
    public void newPropertyPacketClaimsFreeLandOrGivesTheFlagBack() {
        ForgeCommonProxy.network.sendToServer(new NewPropertyPacket("world;4100;64;0;4102;66;2;0"));
        await("Alice", "Land claimed!");
        await(() -> String.valueOf(ForgeMod.getPropertyID(4102, 66, 2)).startsWith("Alice_"), "the land is Alice's");
        // The entity list is cleared so the assertion below sees only what the refused claim
        // drops.
        world(0).field_72996_f.clear();
        // This region overlaps the first claim at x 4101 to 4102, y 64 and z 1 to 2, so the
        // backend refuses it.
        ForgeCommonProxy.network.sendToServer(new NewPropertyPacket("world;4101;64;1;4103;64;3;0"));
        await("Alice", "Cannot claim this land because it is touching another claimed region!");
        // The refused claim gives the flag back as an item entity in the overworld.
        assertTrue(world(0).field_72996_f.get(0) instanceof EntityItem);
    }

    @Test
    public void theOtherVersionsViewMessagesAnswerTheClient() {
        // Uses the packet from the other view package, which is registered with discriminator 4.
        ForgeCommonProxy.network.sendToServer(new com.ixdefen.protection.network.get.propviews.GetPropertyViewsPacket("world"));
        await("Alice", "Now showing you all the claimed properties");
        // The property seeded in Game's static block must arrive with its exact corners and the
        // colour red.
        assertTrue(ClientBoundingBoxProvider.properties.stream().anyMatch(box -> box.minPos.equals(new BlockPos(-200, 60, -200))
                && box.maxPos.equals(new BlockPos(-198, 62, -198)) && ((BoundingBoxProperty) box).color.equals(Color.RED)));
    }

    @Test
    public void flagsDropNothingItemsExplainThemselvesAndThePickaxeTakesGold() {
        // A null drop item means breaking either flag block yields nothing.
        assertNull(ModBlocks.flag.func_180660_a(ModBlocks.flag.func_176223_P(), new Random(), 0));
        assertNull(ModBlocks.guildFlagBlock.func_180660_a(ModBlocks.guildFlagBlock.func_176223_P(), new Random(), 0));
        for (Item item : new Item[] {Item.func_150898_a(ModBlocks.flag), Item.func_150898_a(ModBlocks.guildFlagBlock), ModItems.searchwarrant, ModItems.searchWarrantPickaxe}) {
            List<String> tooltip = new ArrayList<>();
            item.func_77624_a(new ItemStack(item), null, tooltip, null);
            // Each of the four items adds exactly one tooltip line.
            assertEquals(1, tooltip.size());
        }
        assertTrue(ModItems.searchWarrantPickaxe.func_82789_a(new ItemStack(ModItems.searchWarrantPickaxe), new ItemStack(Blocks.field_150340_R)));
        assertFalse(ModItems.searchWarrantPickaxe.func_82789_a(new ItemStack(ModItems.searchWarrantPickaxe), new ItemStack(ModBlocks.flag)));
    }
}
