// Stand-in for Forge 1.12.2: records the key bindings a mod adds to the controls.
package net.minecraftforge.fml.client.registry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.settings.KeyBinding;

public class ClientRegistry {
    public static final List<KeyBinding> keyBindings = new CopyOnWriteArrayList<>();

    public static void registerKeyBinding(KeyBinding key) {
        keyBindings.add(key);
    }
}
