/*
 * Checks the mod's start-up state: the commands it registers, what it loads from the backend at
 * boot, its block and item registration, and its behaviour when the backend does not answer. The
 * last test switches to the production address and back, refreshing the visual view each time, so
 * the tests after it see the development data again.
 */
package com.ixdefen.protection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixdefen.protection.blocks.ModBlocks;
import com.ixdefen.protection.forge.ForgeMod;
import com.ixdefen.protection.forge.References;
import com.ixdefen.protection.items.ModItems;

import java.util.ArrayList;
import java.util.Arrays;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import org.junit.Test;

public class StartTest extends Game {

    @Test
    public void bootRegistersTheCommandsAndLoadsWhatTheBackendHolds() {
        // The names are compared as a list, so they must also come in this order.
        assertEquals(Arrays.asList("highpoint", "lowpoint", "property", "tpp", "chunk", "guild"),
                new ArrayList<>(console.server().func_71187_D().func_71555_a().keySet()));
        // Expects this point to lie in the property named seed that is loaded at boot.
        assertEquals("seed", ForgeMod.getPropertyID(-200, 62, -198));
        assertTrue(logs.contains("Found 1 properties!"));
        assertTrue(logs.contains("Players can visualize 1 properties."));
        assertTrue(logs.contains("Finished loading 1 claimed chunk."));
    }

    @Test
    public void configPointsTheModAtTheDevelopmentBackend() {
        assertEquals(References.devIP, References.getIP());
    }

    @Test
    public void blocksAndItemsAreRegisteredWithModelsAndTheTab() {
        // For a name with no block, the first check compares the item with itself and always
        // holds. For a name with a block, the item must be the one Item.func_150898_a gives for
        // that block. Either way, a model named protection:name#inventory must be registered for
        // the item.
        for (String name : new String[] {"flag", "guildflag", "sale", "raidable", "protected", "searchwarrant", "justicepickaxe"}) {
            ResourceLocation location = new ResourceLocation(ForgeMod.MODID + ":" + name);
            Block block = ForgeRegistries.BLOCKS.getValue(location);
            Item item = ForgeRegistries.ITEMS.getValue(location);
            assertSame(item, block == null ? item : Item.func_150898_a(block));
            assertEquals(location + "#inventory", ModelLoader.models.get(item).toString());
        }
        assertSame(ModBlocks.protectedProperty, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("protection:protected")));
        // Uses the names as registered: the justicepickaxe id is expected to give
        // ModItems.searchWarrantPickaxe.
        assertSame(ModItems.searchWarrantPickaxe, ForgeRegistries.ITEMS.getValue(new ResourceLocation("protection:justicepickaxe")));
        assertSame(Item.func_150898_a(ModBlocks.flag), ForgeMod.creativeTab.func_78016_d().func_77973_b());
    }

    @Test
    public void anUnreachableBackendRefusesAndShowsNoProperty() {
        // Nothing answers on the production address here
        References.setProduction(true);
        try {
            logs.clear();
            ForgeMod.refreshVisualView();
            // With no answer from the backend, the server property list is the string null, not a
            // Java null, and the log reports that no property is visible.
            assertEquals("null", ForgeMod.serverProperties);
            assertTrue(logs.contains("No properties exist in the world for players to see."));
            at("Bob", -199, 61, -199);
            BlockPos pos = new BlockPos(-199, 61, -199);
            // Bob's break is expected to be true, that is refused, even though the backend cannot
            // be asked.
            assertTrue(post(new BlockEvent.BreakEvent(world(0), pos, world(0).func_180495_p(pos), player("Bob"))));
        } finally {
            // Restoring the development address and refreshing again reloads the properties for
            // the tests that follow.
            References.setProduction(false);
            ForgeMod.refreshVisualView();
        }
    }
}
