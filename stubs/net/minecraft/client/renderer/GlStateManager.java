// Stand-in for Minecraft 1.12.2: OpenGL state; every call does nothing.
package net.minecraft.client.renderer;

public class GlStateManager {

    public static void func_179131_c(float red, float green, float blue, float alpha) {
    }

    public static void func_179141_d() {
    }

    public static void func_179147_l() {
    }

    public static void func_187428_a(SourceFactor srcFactor, DestFactor dstFactor, SourceFactor srcFactorAlpha, DestFactor dstFactorAlpha) {
    }

    /**
     * Only two of the source blend factors that Minecraft's GlStateManager defines.
     */
    public enum SourceFactor {
        ONE, SRC_ALPHA
    }

    public enum DestFactor {
        ONE_MINUS_SRC_ALPHA, ZERO
    }
}
