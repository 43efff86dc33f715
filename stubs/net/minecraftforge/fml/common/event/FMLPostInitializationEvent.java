// Stand-in for Forge 1.12.2: post-init.
package net.minecraftforge.fml.common.event;

public class FMLPostInitializationEvent {
}
