// Stand-in for Minecraft 1.12.2: the client's connection, with the players it lists on TAB.
package net.minecraft.client.network;

import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.NetworkManager;

public class NetHandlerPlayClient {
    public final Map<UUID, NetworkPlayerInfo> field_147310_i = new ConcurrentHashMap<>();
    private final NetworkManager networkManager = new NetworkManager();

    public Collection<NetworkPlayerInfo> func_175106_d() { return field_147310_i.values(); }

    public NetworkManager func_147298_b() { return networkManager; }
}
