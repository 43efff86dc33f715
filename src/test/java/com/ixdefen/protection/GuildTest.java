/*
 * Checks guild behaviour through the shared Game harness. It covers the tag maps filled on login,
 * how claimed guild chunks keep non-members out, the release of every claim, and the guild line of
 * the tab list. Tags are held as colour,tag strings per player name, in one server map and one
 * client map, and claims are held in a map keyed by chunk position. The tests share that static
 * state, so the third test needs at least one claim to exist when it starts.
 */
package com.ixdefen.protection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixdefen.protection.forge.ForgeMod;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

import org.junit.Test;

public class GuildTest extends Game {

    @Test
    public void loginSendsTheGuildTagsToTheClientAndTheServer() {
        assertEquals("GOLD,WLF", ForgeMod.playerGuildTagsSERVER.get("Carol"));
        assertEquals("BLUE,KNT", ForgeMod.playerGuildTagsCLIENT.get("Bob"));
        assertNull(ForgeMod.playerGuildTagsSERVER.get("Dave"));
        // Dave was in Wolves, and the backend no longer names him
        ForgeMod.playerGuildTagsSERVER.put("Dave", "GOLD,WLF");
        ForgeMod.playerGuildTagsCLIENT.put("Dave", "GOLD,WLF");
        // Eve's login is expected to rebuild both maps, so the stale Dave entries put in just
        // before must vanish instead of staying beside the fresh ones.
        post(new PlayerEvent.PlayerLoggedInEvent(player("Eve")));
        assertNull(ForgeMod.playerGuildTagsSERVER.get("Dave"));
        assertNull(ForgeMod.playerGuildTagsCLIENT.get("Dave"));
    }

    @Test
    public void guildChunksKeepNonMembersOut() {
        at("Alice", 965, 65, 5);
        run("Alice place protection:guildflag 965 64 5", "Nina place protection:guildflag 965 64 5");
        // Block x 965 falls in chunk 60 (965 / 16 = 60.3), so Alice's flag at 965,64,5 is expected
        // to claim the key 60,0,0.
        await(() -> ForgeMod.guildChunks.containsKey(new BlockPos(60, 0, 0)), "chunk 60,0 is claimed");
        await("Nina", "Cannot place this flag in this dimension.");
        // Once the chunk is claimed, only Alice's stone at 966 may appear. Bob's break and his
        // placement at 967 are both expected to fail, and his use is expected to be refused.
        run("Bob hold minecraft:stick", "Alice place minecraft:stone 966 64 6", "Bob break 966 64 6", "Bob place minecraft:stone 967 64 6", "Bob use 966 64 6");
        assertEquals("minecraft:stone", block(0, 966, 64, 6));
        assertEquals("minecraft:air", block(0, 967, 64, 6));
        await("Bob", "You cannot break this block as this chunk is owned by the guild: Wolves (WLF).");
        await("Bob", "You cannot interact with most things in this chunk");
        // Carol, whose tag is GOLD,WLF like Alice's guild, may break the stone inside the claim
        // before Alice releases it.
        run("Carol break 966 64 6", "Alice /guild removeclaim");
        assertEquals("minecraft:air", block(0, 966, 64, 6));
        // Kin's tag KN lies within Bob's KNT
        at("Eve", 981, 65, 5);
        run("Eve place protection:guildflag 981 64 5");
        // Block x 981 gives chunk 61 (981 / 16 = 61.3).
        await(() -> ForgeMod.guildChunks.containsKey(new BlockPos(61, 0, 0)), "chunk 61,0 is claimed");
        run("Bob break 981 64 5", "Eve /guild removeclaim");
        // The flag is expected to stay after both Bob's break and Eve's release, so releasing a
        // claim leaves the flag block in place.
        assertEquals("protection:guildflag", block(0, 981, 64, 5));
    }

    @Test
    public void theLastClaimRemovedEmptiesTheChunkMap() {
        assertFalse(ForgeMod.guildChunks.isEmpty());
        // Iterates over a copy of the keys so that releases made during the loop cannot disturb
        // the iteration. Claims whose value ends in WLF are released by Alice and all others by
        // Bob.
        for (BlockPos chunk : new ArrayList<>(ForgeMod.guildChunks.keySet())) {
            String member = ForgeMod.guildChunks.get(chunk).endsWith("WLF") ? "Alice" : "Bob";
            // Multiplying the stored chunk position by 16 puts the member inside that chunk; for
            // example, chunk 60 starts at block 960.
            at(member, chunk.func_177958_n() * 16, 65, chunk.func_177952_p() * 16);
            run(member + " /guild removeclaim");
        }
        await(ForgeMod.guildChunks::isEmpty, "no claim is left");
    }

    @Test
    public void tabListShowsEachPlayersGuild() {
        run("tab");
        List<String> drawn = Minecraft.func_71410_x().field_71466_p.drawn;
        assertTrue(drawn.contains("Guild: WLF (colour 16764928)"));
        assertTrue(drawn.contains("Guild: KNT (colour 350463)"));
        // Players without a guild are expected to show n/a instead of a tag.
        assertTrue(drawn.contains("Guild: n/a (colour 10526880)"));
    }
}
