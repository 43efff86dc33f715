/*
 * Exercises the chat commands end to end. Each test runs command lines through the console, then
 * waits for chat text or for a change in the mod's property map, cooldown set or guild chunk map,
 * because backend replies arrive asynchronously. Each test works in its own x range, so properties
 * left behind in the shared game by earlier tests stay clear of its own. Wrong arguments are
 * checked next to the successful path.
 */
package com.ixdefen.protection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixdefen.protection.blocks.ModBlocks;
import com.ixdefen.protection.forge.ForgeMod;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import net.minecraft.command.ICommand;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.Item;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextFormatting;

import org.junit.Test;

public class CommandTest extends Game {

    @Test
    public void pointsAreStoredOneBelowThePlayer() {
        // The player stands at y 70, so the stored point, one block lower, reads 69.
        at("Dave", 1000, 70, 5);
        // Both points may be set at the same spot, and each command reports the position it
        // stored.
        run("Dave /lowpoint", "Dave /highpoint");
        await("Dave", "Low point set to 1000,69,5");
        await("Dave", "High point set to 1000,69,5");
    }

    @Test
    public void setClaimsBetweenThePointsInTheOverworldOnly() {
        // The property id is the claim's second argument.
        claim("Owen", "t5", 1100, 64, 0, 1104, 66, 4);
        assertEquals("t5", ForgeMod.getPropertyID(1102, 65, 2));
        // Without an id, /property set is refused. The second player is the one Game joins outside
        // the overworld, so that player's claim is refused.
        run("Owen /property set", "Nina /property set nether");
        await("Owen", "Argument size is not valid");
        await("Nina", "You can only claim land in the overworld");
    }

    @Test
    public void deleteRemovesTheOwnersPropertyOnly() {
        claim("Owen", "t6", 1200, 64, 0, 1201, 64, 1);
        // A player who does not own the property is refused, and the message names the property.
        run("Bob /property delete t6");
        await("Bob", "You do not own t6");
        // The owner uses the unclaim form. The await checks that the mod's map loses the property,
        // not just that a chat message arrived.
        run("Owen /property unclaim t6");
        await(() -> ForgeMod.getPropertyID(1200, 64, 0) == null, "t6 is gone");
    }

    @Test
    public void checkShowsDetailsByIdByCoordinatesOrHere() {
        // The same property is found three ways: by id, by coordinates and by the player's
        // position. The check, info, detail and get forms are all accepted.
        claim("Owen", "t7", 1300, 64, 0, 1301, 64, 1);
        run("Bob /property check t7");
        await("Bob", "[Property] t7");
        run("Bob /property info 1301 64 1");
        await("Bob", "[Property] t7");
        at("Bob", 1300, 64, 1);
        run("Bob /property detail");
        await("Bob", "[Property] t7");
        // A coordinate that is not a number is rejected.
        run("Bob /property get 1 2 x");
        await("Bob", "Invalid number passed");
    }

    @Test
    public void expandGrowsThePropertyThenWaitsThirtySeconds() {
        claim("Owen", "t8", 1400, 64, 0, 1401, 64, 1);
        // up is refused, while east below is accepted.
        run("Owen /property expand t8 up");
        await("Owen", "Invalid direction passed!");
        run("Owen /property expand t8 east");
        // The old east edge was x 1401, so x 1402 belongs to t8 only after it grows.
        await(() -> "t8".equals(ForgeMod.getPropertyID(1402, 64, 0)), "t8 grows east");
        await(() -> ForgeMod.expandCoolDownPlayers.contains("Owen"), "the cooldown starts");
        run("Owen /property expand t8 east");
        // A second expand while the cooldown lasts is refused.
        await("Owen", "You must wait 30 seconds");
    }

    @Test
    public void guestsMayBuildUntilRemoved() {
        claim("Owen", "t9", 1500, 64, 0, 1502, 64, 2);
        // The owner's stone survives the other player's attempt to break it.
        run("Owen place minecraft:stone 1501 64 1", "Bob break 1501 64 1");
        assertEquals("minecraft:stone", block(0, 1501, 64, 1));
        await("Bob", "You cannot break blocks in this property.");
        run("Owen /property guest Bob add t9", "Bob break 1501 64 1");
        // Once added as a guest, the same player can break the block.
        assertEquals("minecraft:air", block(0, 1501, 64, 1));
        run("Owen /property guest Bob remove t9", "Bob place minecraft:stone 1501 64 1");
        // After the guest is removed, placing is refused and the spot stays air.
        assertEquals("minecraft:air", block(0, 1501, 64, 1));
        run("Owen /property guest Bob add");
        await("Owen", "Argument size is not valid");
    }

    @Test
    public void resetClearsThePoints() {
        at("Dave", 1600, 65, 0);
        // reset comes between setting the points and /property set, so set finds no points.
        run("Dave /lowpoint", "Dave /highpoint", "Dave /property reset", "Dave /property set t10");
        await("Dave", "Set both points first");
    }

    @Test
    public void sellUnlistOfferAndBuy() {
        claim("Owen", "t11", 1700, 64, 0, 1701, 64, 1);
        // A price that is not a number and a price of 0 are refused, and 500 then lists the
        // property.
        run("Owen /property sell t11 abc", "Owen /property sell t11 0", "Owen /property sell t11 500");
        await("Owen", "not pass a valid listing price");
        await("Owen", "cannot sell a property that low");
        await("Owen", "t11 is for sale for 500");
        // After the property is unlisted, an offer that is not a number is refused and a valid
        // offer is passed on to the owner.
        run("Owen /property unlist t11", "Bob /property offer t11 x", "Bob /property offer t11 300");
        await("Owen", "t11 is no longer for sale");
        await("Bob", "You did not pass a valid offer");
        await("Owen", "Bob offers 300 for t11");
        // The property is listed again before the purchase.
        run("Owen /property sell t11 500", "Bob /property purchase t11");
        await("Bob", "You bought t11 for 500");
    }

    @Test
    public void listRenameAndTransfer() {
        claim("Dave", "t12", 1800, 64, 0, 1801, 64, 1);
        // Renaming changes the id in the mod's map, so a lookup by position returns the new id.
        run("Dave /property rename t12 t12b");
        await(() -> "t12b".equals(ForgeMod.getPropertyID(1800, 64, 0)), "t12 is renamed");
        run("Dave /property list");
        // The list shows each id in aqua, so the exact formatted string is expected.
        await(() -> player("Dave").messages.contains(TextFormatting.AQUA + "t12b"), "t12b is listed");
        // Without a target player the command gives the usage text. The full form hands the
        // property over and tells the new owner.
        run("Dave /property transfer t12b", "Dave /property transfer t12b Carol");
        await("Dave", "Expecting /property transfer <id> <player>");
        await("Carol", "Dave gave you t12b");
    }

    @Test
    public void taxRaidAndPay() {
        claim("Carol", "t13", 1900, 64, 0, 1901, 64, 1);
        // tax reports what is due, while raidable and raid let another player start a raid.
        run("Carol /property tax", "Eve /property raidable", "Eve /property raid t13");
        await("Carol", "t13 - 100 due");
        await("Eve", "properties can be raided");
        // The test config sets RAIDING_TIME to 1.
        await(() -> ForgeMod.isRaider("Eve"), "Eve raids");
        run("Eve /chunk", "Carol /property pay");
        // A raider cannot use other commands while the raiding phase lasts.
        await("Eve", "Unable to use commands while in the raiding phase!");
        await("Carol", "[Property] Paid");
    }

    @Test
    public void flagIsGiven() {
        // Cleared first so that any flag item found afterwards must come from this command.
        world(0).field_72996_f.clear();
        run("Dave /property flag");
        await(() -> world(0).field_72996_f.stream().anyMatch(entity -> entity instanceof EntityItem
                && ((EntityItem) entity).func_92059_d().func_77973_b() == Item.func_150898_a(ModBlocks.flag)), "a flag lies by Dave");
    }

    @Test
    public void tppTeleportsWhereThePlayerMay() {
        claim("Owen", "t15", 2000, 64, 0, 2002, 66, 2);
        run("Owen /tpp t15");
        // The owner lands one block above the middle of the top. 2001 is the middle of 2000 to
        // 2002, and 67 is one above 66.
        await(() -> player("Owen").func_180425_c().equals(new BlockPos(2001, 67, 1)), "Owen is above t15");
        at("Owen", 2000, 64, 0);
        // set stores the owner's position as the teleport point. After the property is made
        // public, another player buys access, lists the public properties and teleports there.
        run("Owen /tpp set t15", "Owen /tpp public t15", "Bob /tpp buy t15", "Bob /tpp list", "Bob /tpp t15", "Nina /tpp t15");
        // The owner stood at 2000,64,0 when setting the point, and the teleported player lands one
        // block higher.
        await(() -> player("Bob").func_180425_c().equals(new BlockPos(2000, 65, 0)), "Bob is at t15's point");
        await("Bob", "Public properties");
        // The player outside the overworld cannot teleport to an overworld property.
        await("Nina", "teleporting through dimensions is not supported");
    }

    @Test
    public void chunkNamesTheGuildUntilTheClaimIsRemoved() {
        // These are chunk coordinates. Block x 643 lies in chunk 40 (643 / 16 = 40), and z 3 lies
        // in chunk 0.
        BlockPos chunk = new BlockPos(40, 0, 0);
        at("Alice", 643, 65, 3);
        // Placing a guild flag claims the chunk that holds it.
        run("Alice place protection:guildflag 643 64 3");
        await(() -> ForgeMod.guildChunks.containsKey(chunk), "the chunk is claimed");
        at("Bob", 650, 65, 10);
        // x 650 is still in chunk 40 (650 / 16 = 40), so /chunk names the owning guild.
        run("Bob /chunk");
        await("Bob", "Wolves (WLF).");
        // remove on its own is an invalid argument; removeclaim frees the chunk.
        run("Alice /guild remove", "Alice /guild removeclaim");
        await("Alice", "Invalid argument passed.");
        await(() -> !ForgeMod.guildChunks.containsKey(chunk), "the claim is gone");
        run("Bob /chunk");
        await("Bob", "it is not owned by any guilds");
    }

    @Test
    public void completionOffersTheSubcommands() {
        Map<String, ICommand> commands = console.server().func_71187_D().func_71555_a();
        // Completion filters subcommands by prefix: "ex" gives only expand, and "p" gives public
        // then private.
        assertEquals(Collections.singletonList("expand"), commands.get("property").func_184883_a(null, player("Bob"), new String[] {"ex"}, null));
        assertEquals(Arrays.asList("public", "private"), commands.get("tpp").func_184883_a(null, player("Bob"), new String[] {"p"}, null));
        // An empty prefix lists every guild subcommand, and removeclaim is the only one.
        assertEquals(Collections.singletonList("removeclaim"), commands.get("guild").func_184883_a(null, player("Bob"), new String[] {""}, null));
        // After sell, no further completions are offered.
        assertTrue(commands.get("property").func_184883_a(null, player("Bob"), new String[] {"sell", ""}, null).isEmpty());
    }
}
