/*
 * Enforces guild chunk claims on the server by listening to Forge events. On login it asks the
 * backend for the guild tags of every online player, sends the reply to each client, and rebuilds
 * the shared server map from player name to the two stored tag fields. The break, place and
 * right-click handlers then compare the player's second field with the tag stored in guildChunks
 * for the chunk they touch, and cancel the event when the tags differ. In dimension 0, placing a
 * guild flag asks the backend to claim its chunk, and explosions that reach a claimed chunk are
 * cancelled outright.
 */
package com.ixdefen.protection.events;

import com.ixdefen.protection.blocks.ModBlocks;
import com.ixdefen.protection.forge.APIHandler;
import com.ixdefen.protection.forge.ForgeCommonProxy;
import com.ixdefen.protection.forge.ForgeMod;
import com.ixdefen.protection.items.SearchWarrantItem;
import com.ixdefen.protection.items.SearchWarrantPickaxe;
import com.ixdefen.protection.network.packets.SetTagPacketClient;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.chunk.Chunk;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.event.world.ExplosionEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

@Mod.EventBusSubscriber(modid = ForgeMod.MODID)
public class GuildEvents {

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // All work runs only on the logical server; client-side worlds skip the whole handler.
        if (!event.player.field_70170_p.field_72995_K) {
            StringBuilder builder = new StringBuilder();
            List<EntityPlayerMP> players = event.player.func_184102_h().func_184103_al().func_181057_v();
            // Builds a comma-joined name list with no trailing comma, e.g. online players A and B
            // give "A,B"; the last index is appended without a separator.
            for (int i = 0; i < players.size(); i++) {
                if (i + 1 == players.size()) {
                    builder.append(players.get(i).func_70005_c_());
                } else {
                    builder.append(players.get(i).func_70005_c_()).append(",");
                }
            }
            String tags = APIHandler.getGuildTag(builder.toString());
            ForgeMod.logger.info("Backend sent the following player guild tags: " + tags);
            // Every online player was asked about, so the server keeps only what this reply holds.
            ForgeMod.playerGuildTagsSERVER.clear();
            // The backend's "no guilds" answer is the literal text "null", not a null reference,
            // so an empty reply leaves the server map cleared.
            if (tags.equals("null")) {
                ForgeMod.logger.error("Server appears to have no guilds available!");
            } else {
                // Each online player, not just the one logging in, is sent the full reply so every
                // client's tab list stays in step.
                for (EntityPlayerMP mp : players) {
                    System.out.println("Updating " + mp);
                    ForgeCommonProxy.network.sendTo(new SetTagPacketClient(tags), mp);
                }
                ForgeMod.logger.info("Updated clients with new guild info (for when they press TAB)");
                // Entries are separated by ';', each being "player,field,field"
                if (tags.contains(",")) {
                    // With no ';' there is one entry, e.g. "Steve,GOLD,WLF" stores key "Steve"
                    // with value "GOLD,WLF"; fields after the third are dropped and each entry
                    // needs at least three fields.
                    if (!tags.contains(";")) {
                        ForgeMod.playerGuildTagsSERVER.put(tags.split(",")[0], tags.split(",")[1] + "," + tags.split(",")[2]);
                    } else {
                        for (String s : tags.split(";")) {
                            ForgeMod.playerGuildTagsSERVER.put(s.split(",")[0], s.split(",")[1] + "," + s.split(",")[2]);
                        }
                    }
                }
                ForgeMod.logger.info("Updated server with new guild info (for chunk protection if enabled.");
            }
        }
    }

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!event.getWorld().field_72995_K) {
            // Claims are enforced only in dimension 0.
            if (event.getWorld().field_73011_w.getDimension() == 0) {
                Chunk chunk = event.getWorld().func_175726_f(event.getPos());
                // The key is the chunk's own coordinates with y fixed at 0, e.g. block (35, 64,
                // -10) lies in chunk (2, -1) and gives key BlockPos(2, 0, -1), which is how
                // guildChunks is looked up everywhere.
                BlockPos chunkChecker = new BlockPos(chunk.field_76635_g, 0, chunk.field_76647_h);
                if (ForgeMod.guildChunks.containsKey(chunkChecker)) {
                    // A player with the exact name "ServerOwner" bypasses the claim.
                    if (!event.getPlayer().func_70005_c_().equals("ServerOwner")) {
                        // Holding a SearchWarrantPickaxe in the main hand also lets a non-member
                        // break blocks.
                        if (!(event.getPlayer().func_184614_ca().func_77973_b() instanceof SearchWarrantPickaxe)) {
                            String guildRaw = ForgeMod.guildChunks.get(chunkChecker);
                            // guildChunks values are "name,tag" and the player's stored value is
                            // "COLOUR,tag". Access is granted when the two tags are equal, e.g.
                            // "GOLD,WLF" for "Wolves,WLF". A player with no entry is always
                            // denied.
                            if (ForgeMod.playerGuildTagsSERVER.get(event.getPlayer().func_70005_c_()) == null || !ForgeMod.playerGuildTagsSERVER.get(event.getPlayer().func_70005_c_()).split(",")[1].equals(guildRaw.split(",")[1])) {
                                event.getPlayer().func_145747_a(new TextComponentString(TextFormatting.RED + "You cannot break this block as this chunk is owned by the guild: " + guildRaw.split(",")[0] + " (" + guildRaw.split(",")[1] + ")."));
                                event.setCanceled(true);
                            }
                        }
                    }
                }
                // This notice is sent for any flag break in dimension 0, whether or not the break
                // was cancelled above.
                if (event.getState().func_177230_c().equals(ModBlocks.guildFlagBlock)) {
                    event.getPlayer().func_145747_a(new TextComponentString(TextFormatting.DARK_AQUA + "[Guild] This block breaks permanently when harvested. You can get more at Spawn Village."));
                }
            }

        }
    }

    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        if (!event.getWorld().field_72995_K) {
            if (event.getWorld().field_73011_w.getDimension() == 0) {
                // Only players are checked against claims; other placing entities skip straight to
                // the flag check.
                if (event.getEntity() instanceof EntityPlayer) {
                    EntityPlayer player = (EntityPlayer) event.getEntity();
                    Chunk chunk = event.getWorld().func_175726_f(event.getPos());
                    BlockPos chunkChecker = new BlockPos(chunk.field_76635_g, 0, chunk.field_76647_h);
                    if (ForgeMod.guildChunks.containsKey(chunkChecker)) {
                        if (!player.func_70005_c_().equals("ServerOwner")) {
                            String guildRaw = ForgeMod.guildChunks.get(chunkChecker);
                            // Same membership rule as block breaking, but no held item grants an
                            // exception here.
                            if (ForgeMod.playerGuildTagsSERVER.get(player.func_70005_c_()) == null || !ForgeMod.playerGuildTagsSERVER.get(player.func_70005_c_()).split(",")[1].equals(guildRaw.split(",")[1])) {
                                player.func_145747_a(new TextComponentString(TextFormatting.RED + "You cannot place anything down in this chunk as it is owned by the guild: " + guildRaw.split(",")[0] + " (" + guildRaw.split(",")[1] + ")."));
                                event.setCanceled(true);
                                // Returning here keeps a refused flag placement from reaching the
                                // claim request below.
                                return;
                            }
                        }
                    }
                }
                // A member placing a flag inside their own claimed chunk, or anyone placing one in
                // an unclaimed chunk, reaches this claim request.
                if (event.getPlacedBlock().func_177230_c().equals(ModBlocks.guildFlagBlock)) {
                    event.getEntity().func_145747_a(new TextComponentString(TextFormatting.DARK_AQUA + "[Guild] Checking to see if this claim is possible. If it succeeds or fails you can destroy your flag whenever you like..."));
                    BlockPos pos = event.getPos();
                    Chunk chunk = event.getWorld().func_175726_f(pos);
                    event.getEntity().func_145747_a(new TextComponentString(TextFormatting.DARK_GRAY + "[Property] Please wait..."));
                    // The claim is sent with the chunk coordinates and the placer's name; its
                    // outcome is not handled in this method.
                    APIHandler.claimGuildChunk(chunk.field_76635_g, chunk.field_76647_h, event.getEntity().func_70005_c_());
                }
            } else {
                // Outside dimension 0 only flags are refused; other blocks are placed without any
                // claim check.
                if (event.getPlacedBlock().func_177230_c().equals(ModBlocks.guildFlagBlock)) {
                    event.getEntity().func_145747_a(new TextComponentString(TextFormatting.RED + "[WARN] Cannot place this flag in this dimension."));
                    event.setCanceled(true);
                }
            }

        }
    }

    @SubscribeEvent
    public static void onRightClickEvent(PlayerInteractEvent.RightClickBlock event) {
        if (!event.getWorld().field_72995_K) {
            if (event.getWorld().field_73011_w.getDimension() == 0) {
                if (event.getEntity() instanceof EntityPlayer) {
                    EntityPlayer player = (EntityPlayer) event.getEntity();
                    Chunk chunk = event.getWorld().func_175726_f(event.getPos());
                    BlockPos chunkChecker = new BlockPos(chunk.field_76635_g, 0, chunk.field_76647_h);
                    if (ForgeMod.guildChunks.containsKey(chunkChecker)) {
                        if (!player.func_70005_c_().equals("ServerOwner")) {
                            // A SearchWarrantItem in the main hand lets a non-member interact; the
                            // pickaxe warrant gives no exemption here.
                            if (!(player.func_184614_ca().func_77973_b() instanceof SearchWarrantItem)) {
                                String guildRaw = ForgeMod.guildChunks.get(chunkChecker);
                                if (ForgeMod.playerGuildTagsSERVER.get(player.func_70005_c_()) == null || !ForgeMod.playerGuildTagsSERVER.get(player.func_70005_c_()).split(",")[1].equals(guildRaw.split(",")[1])) {
                                    // Cancelling the right-click stops interaction with the
                                    // clicked block for this event.
                                    player.func_145747_a(new TextComponentString(TextFormatting.RED + "You cannot interact with most things in this chunk as it is owned by the guild: " + guildRaw.split(",")[0] + " (" + guildRaw.split(",")[1] + ")."));
                                    event.setCanceled(true);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onExplosionEvent(ExplosionEvent.Start event) {
        if (!event.getWorld().field_72995_K) {
            if (event.getWorld().field_73011_w.getDimension() == 0) {
                Vec3d pos = event.getExplosion().getPosition();
                // The chunks within 4 blocks of the explosion's origin are checked, the same reach
                // as PropertyEvents checks around properties.
                for (int dx = -4; dx <= 4; dx += 4) {
                    for (int dz = -4; dz <= 4; dz += 4) {
                        BlockPos posBlock = new BlockPos(pos.field_72450_a + dx, pos.field_72448_b, pos.field_72449_c + dz);
                        Chunk chunk = event.getWorld().func_175726_f(posBlock);
                        BlockPos chunkChecker = new BlockPos(chunk.field_76635_g, 0, chunk.field_76647_h);
                        if (ForgeMod.guildChunks.containsKey(chunkChecker)) {
                            // One claimed sample is enough to cancel the whole explosion, so
                            // blasts in unclaimed land beside a claim are also stopped.
                            event.setCanceled(true);
                        }
                    }
                }
            }
        }
    }
}
