// Stand-in for Minecraft 1.12.2: a key binding; a press of its key counts until it is read.
package net.minecraft.client.settings;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class KeyBinding {
    private static final List<KeyBinding> KEYBIND_ARRAY = new CopyOnWriteArrayList<>();
    private final int keyCode;
    private int pressTime;

    public KeyBinding(String description, int keyCode, String category) {
        this.keyCode = keyCode;
        KEYBIND_ARRAY.add(this);
    }

    public static void func_74507_a(int keyCode) {
        for (KeyBinding binding : KEYBIND_ARRAY) {
            if (binding.keyCode == keyCode) ++binding.pressTime;
        }
    }

    public boolean func_151468_f() {
        if (pressTime == 0) return false;
        --pressTime;
        return true;
    }
}
