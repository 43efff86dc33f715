/*
 * Sends raw lines to the mod's listener with push and checks what players receive. A line reads
 * target;colour;text;flag. ALL reaches every player, and a true flag splits the text at colons, so
 * first:second arrives as two RED lines while to all: of you stays whole. The other tests check
 * that malformed lines do not use up the listener's threads, and that the listener does not accept
 * connections on a non-loopback address.
 */
package com.ixdefen.protection;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdefen.protection.forge.ForgeMod;

import java.net.ConnectException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.Collections;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.TextFormatting;

import org.junit.Assume;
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

    @Test
    public void shortMessagesAndRaidPhasesKeepEveryListenerThreadFree() throws Exception {
        run();
        // One more each than the 30 listener threads
        for (int i = 0; i <= 30; i++) {
            // This line has only two fields, and handling it must not hold a listener thread.
            push("Dave;RED");
            push("ENTER_RAID_PHASE;Raider" + i + ";NULL;NULL");
        }
        push("Dave;RED;still heard;false");
        await("Dave", "still heard");
        // Raider30 comes from the last of the 31 raid lines, so it was still handled after all the
        // short ones.
        assertTrue(ForgeMod.isRaider("Raider30"));
    }

    @Test
    public void onlyThisMachineReachesTheListener() throws Exception {
        InetAddress other = Collections.list(NetworkInterface.getNetworkInterfaces()).stream()
                .flatMap(face -> Collections.list(face.getInetAddresses()).stream())
                .filter(address -> address instanceof Inet4Address && !address.isLoopbackAddress()).findFirst().orElse(null);
        // Skips the test instead of failing it when the machine has no non-loopback IPv4 address.
        Assume.assumeNotNull(other);
        // A refused connection on port 25562 passes. Any other I/O error propagates and fails the
        // test.
        try (Socket socket = new Socket(other, 25562)) {
            fail("The listener answers on " + other);
        } catch (ConnectException expected) {
        }
    }
}
