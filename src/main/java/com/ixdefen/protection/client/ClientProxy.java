package com.ixdefen.protection.client;

import com.ixdefen.protection.forge.ForgeCommonProxy;
import com.ixdefen.protection.forge.ForgeMod;
import com.ixdefen.protection.network.packets.propertyview.GetPropertyViewsPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.item.Item;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;

/**
 * Client side proxy. V toggles the property view: the preview blocks replace the blocks kept in
 * worldBlocks until V is pressed again.
 */
public class ClientProxy extends ForgeCommonProxy {

    // 47 is LWJGL's key code of V
    public static final KeyBinding propertyView = new KeyBinding("key.protection.propertyview", 47, "key.categories.protection");
    //True while PKeybindingCooldown runs
    public static boolean waiting = false;
    //The original blocks under the shown preview, in the order they were replaced
    public static List<OriginalWorldBlocks> worldBlocks = new ArrayList<>();

    @Override
    public void init() {
        super.init();
        ClientRegistry.registerKeyBinding(propertyView);
    }

    @Override
    public void registerItemRenderer(Item item, int meta, String id) {
        ModelLoader.setCustomModelResourceLocation(item, meta, new ModelResourceLocation(ForgeMod.MODID + ":" + id, "inventory"));
    }

    @SubscribeEvent
    public void onKeyInput(InputEvent.KeyInputEvent event) {
        if (propertyView.func_151468_f() && !waiting) {
            if (worldBlocks.isEmpty()) {
                ForgeCommonProxy.network.sendToServer(new GetPropertyViewsPacket(Minecraft.func_71410_x().field_71441_e.func_72912_H().func_76065_j()));
            } else {
                // Backwards, so a block replaced twice gets its first original back
                for (int i = worldBlocks.size() - 1; i >= 0; i--) {
                    Minecraft.func_71410_x().field_71441_e.func_175656_a(worldBlocks.get(i).getBlockPos(), worldBlocks.get(i).getBlockState());
                }
                worldBlocks.clear();
            }
            new PKeybindingCooldown().start();
        }
    }
}
