/*
 * Holds two final corner positions. The protected constructor means only subclasses and classes in
 * this package can create one.
 */
package com.ixdefen.protection.common.models;

import net.minecraft.util.math.BlockPos;

/**
 * A region between two corners.
 */
public abstract class BoundingBox {

    public final BlockPos minPos;
    public final BlockPos maxPos;

    protected BoundingBox(BlockPos minPos, BlockPos maxPos) {
        this.minPos = minPos;
        this.maxPos = maxPos;
    }
}
