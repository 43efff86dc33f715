// Stand-in for Minecraft 1.12.2: the 16x16 column a position lies in.
package net.minecraft.world.chunk;

import net.minecraft.world.World;

public class Chunk {
    public final int field_76635_g;
    public final int field_76647_h;

    public Chunk(World world, int x, int z) {
        this.field_76635_g = x;
        this.field_76647_h = z;
    }
}
