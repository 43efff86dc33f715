// Stand-in for Minecraft 1.12.2: the client: its world, local player, tab overlay and font renderer.
package net.minecraft.client;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiIngame;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.server.MinecraftServer;

public class Minecraft {
    private static Minecraft instance;
    public EntityPlayerSP field_71439_g;
    public WorldClient field_71441_e;
    public final GuiIngame field_71456_v = new GuiIngame();
    public final FontRenderer field_71466_p = new FontRenderer();
    private final MinecraftServer integratedServer;
    private final TextureManager textureManager = new TextureManager();

    public Minecraft(MinecraftServer integratedServer) {
        this.integratedServer = integratedServer;
        instance = this;
    }

    public static Minecraft func_71410_x() { return instance; }

    public MinecraftServer func_71401_C() { return integratedServer; }

    public boolean func_71387_A() { return integratedServer != null; }

    /**
     * This throws when there is no local player, unlike Minecraft, which returns null in that
     * case.
     */
    public NetHandlerPlayClient func_147114_u() { return field_71439_g.field_71174_a; }

    public TextureManager func_110434_K() { return textureManager; }

    /** No game loop runs here, so a task runs at once. */
    public void func_152344_a(Runnable task) {
        task.run();
    }
}
