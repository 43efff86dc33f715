/*
 * Creates both items once when the class loads; register adds them to a Forge item registry, and
 * registerModels asks each item to register its model.
 */
package com.ixdefen.protection.items;

import com.ixdefen.protection.forge.ForgeMod;

import net.minecraft.item.Item;
import net.minecraftforge.registries.IForgeRegistry;

public class ModItems {

    public static SearchWarrantItem searchwarrant = new SearchWarrantItem("searchwarrant");
    /**
     * ForgeMod.diamondToolMaterial is read when this class loads, so it must already be set before
     * ModItems is first used.
     */
    public static SearchWarrantPickaxe searchWarrantPickaxe = new SearchWarrantPickaxe(ForgeMod.diamondToolMaterial, "justicepickaxe");

    public static void register(IForgeRegistry<Item> registry) {
        searchwarrant.func_77625_d(1);

        registry.registerAll(searchwarrant, searchWarrantPickaxe);
    }

    public static void registerModels() {
        searchwarrant.registerItemModel();
        searchWarrantPickaxe.registerItemModel();
    }
}
