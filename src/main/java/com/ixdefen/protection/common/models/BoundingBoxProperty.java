/*
 * Adds a colour to a region. Because the constructor is private, code outside the class must go
 * through the from factory.
 */
package com.ixdefen.protection.common.models;

import java.awt.Color;

import net.minecraft.util.math.BlockPos;

/**
 * A property's region with the colour the backend gave it.
 */
public class BoundingBoxProperty extends BoundingBox {

    public final Color color;

    private BoundingBoxProperty(BlockPos minPos, BlockPos maxPos, Color color) {
        super(minPos, maxPos);
        this.color = color;
    }

    /**
     * Stores the corners and colour exactly as passed, without ordering or checking the corners.
     */
    public static BoundingBoxProperty from(BlockPos minPos, BlockPos maxPos, Color color) {
        return new BoundingBoxProperty(minPos, maxPos, color);
    }
}
