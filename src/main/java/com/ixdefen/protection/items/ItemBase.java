/*
 * Base for the mod's items. The name given at construction becomes the item's registry name, and
 * registerItemModel passes it as the model name to the proxy held by ForgeMod.
 */
package com.ixdefen.protection.items;

import com.ixdefen.protection.forge.ForgeMod;

import net.minecraft.item.Item;

public class ItemBase extends Item {

    protected String name;

    public ItemBase(String name) {
        this.name = name;
        func_77655_b(name);
        setRegistryName(name);
    }

    public void registerItemModel() {
        ForgeMod.proxy.registerItemRenderer(this, 0, name);
    }
}
