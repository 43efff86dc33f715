/*
 * Pairs a block position with a block state, both fixed at construction since there are no
 * setters, so the pair can be stored and read back later.
 */
package com.ixdefen.protection.client;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.BlockPos;

public class OriginalWorldBlocks {
    private BlockPos pos;
    private IBlockState block;

    public OriginalWorldBlocks(BlockPos blockPos, IBlockState blockState) {
        this.pos = blockPos;
        this.block = blockState;
    }

    public IBlockState getBlockState() {
        return block;
    }

    public BlockPos getBlockPos() {
        return pos;
    }
}
