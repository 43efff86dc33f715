// Stand-in for Forge 1.12.2: a registry of blocks or items by name (a class here, an interface in Forge).
package net.minecraftforge.registries;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.util.ResourceLocation;

public class IForgeRegistry<V extends IForgeRegistryEntry.Impl<V>> {
    private final Map<ResourceLocation, V> entries = new ConcurrentHashMap<>();

    public void register(V value) {
        entries.put(value.getRegistryName(), value);
    }

    @SafeVarargs
    public final void registerAll(V... values) {
        for (V value : values) {
            register(value);
        }
    }

    public V getValue(ResourceLocation name) { return entries.get(name); }
}
