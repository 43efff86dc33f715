package com.ixdefen.protection.blocks;

import net.minecraft.block.material.Material;

/**
 * Shown on the client along a property's edges while the property view is on.
 */
public class PropertyPreviewBlock extends BlockBase {

    public PropertyPreviewBlock(String name) {
        super(Material.field_151592_s, name);
    }
}
