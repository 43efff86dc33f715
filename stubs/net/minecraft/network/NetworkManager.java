// Stand-in for Minecraft 1.12.2: a connection; the local one is not encrypted.
package net.minecraft.network;

public class NetworkManager {
    public boolean func_179292_f() { return false; }
}
