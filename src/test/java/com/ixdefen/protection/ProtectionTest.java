/*
 * Checks property protection against one property, p19, which Owen claims once for the class
 * before any test runs. Each test stands players in or near p19 through the Game harness, then
 * either reads back blocks or posts a Forge event. Where it posts an event, it expects post to
 * return true when the action is refused and false when it is allowed. Later tests cover a guild
 * chunk, a flag that claims land, command logging and the timed reload of the property map.
 */
package com.ixdefen.protection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixdefen.protection.events.PropertyEvents;
import com.ixdefen.protection.forge.ForgeMod;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.Explosion;
import net.minecraftforge.event.entity.living.EnderTeleportEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.FillBucketEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.ExplosionEvent;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Owen's property p19 spans 3000..3004, 64..66, 0..4.
 */
public class ProtectionTest extends Game {

    @BeforeClass
    public static void claimP19() {
        // Runs once for the whole class, so every test sees p19 along with any blocks earlier
        // tests left in it.
        claim("Owen", "p19", 3000, 64, 0, 3004, 66, 4);
    }

    @Test
    public void strangersCannotPlaceUseOrFireItemsInside() {
        // Bob's stone at 3001 must not appear while Owen's at 3002 does, and Bob's use of Owen's
        // block is expected to be refused.
        run("Bob place minecraft:stone 3001 64 1", "Owen place minecraft:stone 3002 64 1", "Bob use 3002 64 1");
        assertEquals("minecraft:air", block(0, 3001, 64, 1));
        assertEquals("minecraft:stone", block(0, 3002, 64, 1));
        await("Bob", "Cannot place this block in this property!");
        await("Bob", "You are not allowed to interact");
        // Bob stands inside p19 but aims at 2990,64,0, which lies outside it. The fireworks are
        // still expected to be refused.
        at("Bob", 3002, 65, 2);
        run("Bob hold minecraft:fireworks", "Bob use 2990 64 0");
        await("Bob", "You cannot use fireworks in the air of this property.");
        assertTrue(player("Bob").func_184614_ca().func_190926_b());
    }

    @Test
    public void bucketsAndEnderPearlsAreRefusedInside() {
        EntityPlayerMP bob = player("Bob");
        at("Bob", 3001, 65, 1);
        // Both events are expected to be true with Bob at 3001,65,1 inside p19, and false once he
        // stands at 2990, ten blocks west of x 3000.
        assertTrue(post(new FillBucketEvent(bob, world(0), new RayTraceResult(new BlockPos(3001, 64, 1)))));
        assertTrue(post(new EnderTeleportEvent(bob)));
        at("Bob", 2990, 65, 0);
        assertFalse(post(new EnderTeleportEvent(bob)));
        assertFalse(post(new FillBucketEvent(bob, world(0), new RayTraceResult(new BlockPos(2990, 64, 0)))));
    }

    @Test
    public void playersInsideCannotBeAttackedOrShot() {
        at("Dave", 3001, 65, 1);
        // With Dave inside p19, Bob's attack on him is expected to be true and the owner Owen's
        // attack false.
        assertTrue(post(new AttackEntityEvent(player("Bob"), player("Dave"))));
        assertFalse(post(new AttackEntityEvent(player("Owen"), player("Dave"))));
        at("Owen", 3003, 65, 3);
        // Of the three damage events, only Dave's arrow at Owen, who now stands at 3003,65,3
        // inside p19, is expected to be true. Owen's arrow at Dave and Bob's direct hit on Dave
        // are both expected to be false.
        assertTrue(post(new LivingDamageEvent(player("Owen"), new DamageSource("arrow", player("Dave"), true))));
        await("Dave", "Cannot attack this entity in this property!");
        assertFalse(post(new LivingDamageEvent(player("Dave"), new DamageSource("arrow", player("Owen"), true))));
        assertFalse(post(new LivingDamageEvent(player("Dave"), new DamageSource("player", player("Bob"), false))));
    }

    @Test
    public void theWarrantPickaxeBreaksAndTheWarrantOpens() {
        // Bob is a stranger to p19, yet he is expected to break Owen's stone while holding the
        // justice pickaxe. Right-clicking the same spot with the search warrant is expected to be
        // false.
        run("Owen place minecraft:stone 3003 64 3", "Bob hold protection:justicepickaxe", "Bob break 3003 64 3");
        assertEquals("minecraft:air", block(0, 3003, 64, 3));
        run("Bob hold protection:searchwarrant");
        assertFalse(post(new PlayerInteractEvent.RightClickBlock(player("Bob"), new BlockPos(3003, 64, 3))));
    }

    @Test
    public void onlyTheOverworldIsProtected() {
        // These reads use dimension -1, where Nina is. Her stone appears at p19's x and z, but her
        // flag is refused there.
        run("Nina place minecraft:stone 3001 64 1", "Nina place protection:flag 3001 64 2");
        assertEquals("minecraft:stone", block(-1, 3001, 64, 1));
        assertEquals("minecraft:air", block(-1, 3001, 64, 2));
        await("Nina", "Cannot place this flag in this dimension.");
    }

    @Test
    public void hoppersNeedPermissionOnEveryNeighbour() {
        // x 2999 is one block west of p19, so Bob's hopper there borders it and is refused. His
        // stone beside it and the owner's hopper above are both allowed.
        run("Bob place minecraft:hopper 2999 64 0", "Bob place minecraft:stone 2999 64 1", "Owen place minecraft:hopper 2999 65 0");
        assertEquals("minecraft:air", block(0, 2999, 64, 0));
        assertEquals("minecraft:stone", block(0, 2999, 64, 1));
        assertEquals("minecraft:hopper", block(0, 2999, 65, 0));
        await("Bob", "Cannot place this block in near or on this property!");
    }

    @Test
    public void explosionsNearAPropertyOrInAGuildChunkAreCancelled() {
        // An explosion at x 2997 is 3 blocks from p19 and is expected to be cancelled; one at 2990
        // is 10 blocks away and is expected to go ahead.
        assertTrue(post(new ExplosionEvent.Start(world(0), new Explosion(world(0), 2997, 65, 2))));
        assertFalse(post(new ExplosionEvent.Start(world(0), new Explosion(world(0), 2990, 65, 2))));
        at("Carol", 805, 65, 5);
        run("Carol place protection:guildflag 805 64 5");
        // Block 805 lies in chunk 50 (805 / 16 = 50.3), so Carol's flag claims the key 50,0,0.
        await(() -> ForgeMod.guildChunks.containsKey(new BlockPos(50, 0, 0)), "chunk 50,0 is claimed");
        // 810,12 lies in chunk 50,0 itself, and 818,17 lies in chunk 51,1 yet is also expected to
        // be cancelled. 822,12 in chunk 51,0 is not, so 3 blocks past the chunk's last x of 815
        // counts but 7 does not.
        assertTrue(post(new ExplosionEvent.Start(world(0), new Explosion(world(0), 810, 40, 12))));
        assertTrue(post(new ExplosionEvent.Start(world(0), new Explosion(world(0), 818, 40, 17))));
        assertFalse(post(new ExplosionEvent.Start(world(0), new Explosion(world(0), 822, 40, 12))));
        // Releases the claim so later tests do not find chunk 50,0 still held.
        run("Carol /guild removeclaim");
    }

    @Test
    public void aPlacedFlagClaimsTheLandAroundIt() {
        run("Dave place protection:flag 3200 70 0");
        // The map fills from the lower corner: the upper one comes last
        await(() -> String.valueOf(ForgeMod.getPropertyID(3207, 83, 7)).startsWith("Dave_"), "the flag's land is claimed");
        // The corners lie 7 blocks either side of the flag at 3200,0 in x and z, and y runs from
        // 69, one below the flag, to 83, 13 above it. Both corners must map to the same id.
        assertEquals(ForgeMod.getPropertyID(3207, 83, 7), ForgeMod.getPropertyID(3193, 69, -7));
    }

    @Test
    public void commandsAreLoggedAndFehomeIsRefusedInsideAProperty() {
        // Registers a command named fehome that does nothing but answer Home set, so a refusal can
        // be told apart from the command actually running.
        console.server().func_71187_D().func_71560_a(new CommandBase() {
            public String func_71517_b() { return "fehome"; }
            public String func_71518_a(ICommandSender sender) { return "/fehome"; }
            public boolean func_184882_a(MinecraftServer server, ICommandSender sender) { return true; }
            public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
                sender.func_145747_a(new TextComponentString("Home set"));
            }
        });
        // Captures standard output during the command so the printed log line can be checked. The
        // finally block restores System.out even if the command throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            at("Bob", 3001, 65, 1);
            run("Bob /fehome");
        } finally {
            System.setOut(out);
        }
        // The log line is expected even though the command is then refused inside p19.
        assertTrue(printed.toString().contains("[log] Bob: fehome"));
        await("Bob", "You cannot use this command in this protected region.");
        at("Bob", 2990, 65, 0);
        run("Bob /fehome");
        await("Bob", "Home set");
    }

    @Test
    public void anEmptyPropertyMapIsReloadedAfter4800Ticks() {
        // Starting the counter at 0 with an empty map makes the timing exact: 4800 ticks leave the
        // map empty, and the 4801st restores p19.
        PropertyEvents.tickCount = 0;
        ForgeMod.propertyBlocks = new HashMap<>();
        run("tick 4800");
        assertTrue(ForgeMod.hashEmpty());
        run("tick 1");
        assertEquals("p19", ForgeMod.getPropertyID(3000, 64, 0));
    }
}
