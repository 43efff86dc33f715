// Stand-in for Forge 1.12.2: which side is running, and leaving the game.
package net.minecraftforge.fml.common;

import net.minecraftforge.fml.relauncher.Side;

public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();
    /** Set by the launcher: the client with its integrated server, or a dedicated server. */
    public Side side = Side.CLIENT;

    public static FMLCommonHandler instance() { return INSTANCE; }

    public Side getEffectiveSide() { return side; }

    public void exitJava(int exitCode, boolean hardExit) {
        System.exit(exitCode);
    }
}
