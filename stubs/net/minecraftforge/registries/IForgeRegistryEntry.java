// Stand-in for Forge 1.12.2: what a registry holds, named by a ResourceLocation.
package net.minecraftforge.registries;

import net.minecraft.util.ResourceLocation;

public interface IForgeRegistryEntry<V> {

    class Impl<T> implements IForgeRegistryEntry<T> {
        /** The mod whose classes are loading; Forge prefixes its id to names without one. */
        public static String activeModId = "minecraft";
        private ResourceLocation registryName;

        @SuppressWarnings("unchecked")
        public final T setRegistryName(String name) {
            this.registryName = new ResourceLocation(name.contains(":") ? name : activeModId + ":" + name);
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public final T setRegistryName(ResourceLocation name) {
            this.registryName = name;
            return (T) this;
        }

        public final ResourceLocation getRegistryName() { return registryName; }
    }
}
