package com.ixdefen.protection.util;

import com.ixdefen.protection.blocks.ModBlocks;
import com.ixdefen.protection.forge.ForgeMod;
import com.ixdefen.protection.items.ModItems;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Registry events fire before init, so this class reaches the event bus as a subscriber; the
 * registration in ForgeMod.load comes after them.
 */
@Mod.EventBusSubscriber(modid = ForgeMod.MODID)
public class RegistrationHandler {

    @SubscribeEvent
    public static void registerBlocks(RegistryEvent.Register<Block> event) {
        ModBlocks.register(event.getRegistry());
    }

    @SubscribeEvent
    public static void registerItems(RegistryEvent.Register<Item> event) {
        ModItems.register(event.getRegistry());
        ModBlocks.registerItemBlocks(event.getRegistry());
    }

    //Fired on the client only
    @SubscribeEvent
    public static void registerModels(ModelRegistryEvent event) {
        ModItems.registerModels();
        ModBlocks.registerModels();
    }
}
