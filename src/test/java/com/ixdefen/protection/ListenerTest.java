package com.ixdefen.protection;

import static org.junit.Assert.assertTrue;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.TextFormatting;

import org.junit.Test;

public class ListenerTest extends Game {

    @Test
    public void messagesReachOneOrAllPlayersColouredAndSplitIntoLines() throws Exception {
        run();
        push("Dave;RED;first:second;true");
        push("ALL;GOLD;to all: of you;false");
        await(() -> player("Dave").messages.contains(TextFormatting.RED + "second"), "Dave gets the second line");
        assertTrue(player("Dave").messages.contains(TextFormatting.RED + "first"));
        for (EntityPlayerMP player : console.server().func_184103_al().func_181057_v()) {
            await(() -> player.messages.contains(TextFormatting.GOLD + "to all: of you"), player.func_70005_c_() + " gets the message to all");
        }
    }
}
