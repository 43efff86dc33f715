// Stand-in for Forge 1.12.2: records the model given to each item.
package net.minecraftforge.client.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;

public class ModelLoader {
    public static final Map<Item, ModelResourceLocation> models = new ConcurrentHashMap<>();

    public static void setCustomModelResourceLocation(Item item, int metadata, ModelResourceLocation model) {
        // Ignores metadata; Forge keeps a model per metadata.
        models.put(item, model);
    }
}
