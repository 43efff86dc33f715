package com.ixdefen.protection.client;

import com.ixdefen.protection.forge.ForgeMod;

/**
 * The Cooldown thread for Property
 */
public class PKeybindingCooldown extends Thread {

    @Override
    public void run() {
        ClientProxy.waiting = true; // Set the waiting boolean to true, so they are unable to spam the keybinding
        try {
            // The config value is in seconds, e.g. 60 gives 60000 ms.
            Thread.sleep(ForgeMod.ModConfig.PROPERTY_TOGGLE_COOLDOWN * 1000); // Sleep this thread for the cooldown from the config.
            // Cleared only after a full sleep. An interrupt skips this line and leaves waiting
            // set.
            ClientProxy.waiting = false; // Set the waiting boolean to false, so they can use the keybinding again.
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
