/*
 * Enforces land protection by listening for Forge events and cancelling those that act on
 * protected ground without permission. Most handlers act only in dimension 0 and only when
 * field_72995_K is false. For those, a handler takes the event's position and asks
 * ForgeMod.isProtected whether it lies inside a property. If it does, the handler asks APIHandler
 * whether the acting player's name has permission there, and when it does not, cancels the event
 * and sends a red warning. Placing a ModBlocks.flag starts a land claim through
 * APIHandler.claimNewLand, commands are logged and blocked for players ForgeMod.isRaider reports,
 * and a shared tick counter triggers APIHandler.checkHashTime on a fixed interval.
 */
package com.ixdefen.protection.events;

import com.ixdefen.protection.blocks.ModBlocks;
import com.ixdefen.protection.forge.APIHandler;
import com.ixdefen.protection.forge.ForgeMod;
import com.ixdefen.protection.items.SearchWarrantItem;
import com.ixdefen.protection.items.SearchWarrantPickaxe;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.event.entity.living.EnderTeleportEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.FillBucketEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.event.world.ExplosionEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

@Mod.EventBusSubscriber(modid = ForgeMod.MODID)
public class PropertyEvents {

    /**
     * Counts overworld world ticks for onTick, which is the only code here that increments it or
     * resets it to zero; it is public and static, so one counter is shared by the whole game.
     */
    public static int tickCount = 0;
    /**
     * (20 * 60) * 2 = 2400 ticks, which is two minutes at the game's 20 ticks a second.
     */
    private static final int minutetick = (20 * 60) * 2;

    /**
     * Takes the stack at the player's selected slot index from field_71071_by and hands it to
     * func_146097_a on the player that the world finds by name; the callers use this after
     * cancelling an event, and their messages tell the player the item has dropped 2 blocks away.
     */
    private static void dropMainHandItem(World world, EntityPlayer player) {
        try {
            if (player == null || world == null) {
                return;
            } else {
                // The slot number comes from field_70461_c and is used unchanged as the index
                // passed to func_70304_b.
                int index = player.field_71071_by.field_70461_c;
                ItemStack item = player.field_71071_by.func_70304_b(index);
                // An empty stack ends the method with nothing handed on.
                if (item.func_190926_b()) return;
                // The player is looked up again by name through func_72924_a instead of using the
                // argument; if that lookup yields null, the NullPointerException is caught below
                // and only its stack trace is printed.
                world.func_72924_a(player.func_70005_c_()).func_146097_a(item, true, true);
            }
        } catch (NullPointerException err) {
            err.printStackTrace();
        }
    }

    /**
     * Cancels a block break inside a property unless the breaker has permission or holds a
     * SearchWarrantPickaxe in the main hand, and tells the player when a flag block is broken.
     */
    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!event.getWorld().field_72995_K) {
            boolean isZeroDimension = event.getWorld().field_73011_w.getDimension() == 0;
            // Breaks in any dimension other than 0 pass with no check.
            if (!isZeroDimension) return;

            // Holding a SearchWarrantPickaxe skips the permission lookup entirely, so the break
            // goes ahead even on a protected block the player has no rights to.
            if (ForgeMod.isProtected(event.getPos().func_177958_n(), event.getPos().func_177956_o(), event.getPos().func_177952_p())
                    && !(event.getPlayer().func_184614_ca().func_77973_b() instanceof SearchWarrantPickaxe)) {
                boolean canBreak = APIHandler.flexCheckForPermission(event.getPos().func_177958_n(), event.getPos().func_177956_o(), event.getPos().func_177952_p(), event.getPlayer().func_70005_c_());
                if (!canBreak) {
                    event.setCanceled(true);
                    // An empty ForgeMod.propertyBlocks list gets its own message, since the denial
                    // then comes from there being no properties loaded rather than from one
                    // specific owner.
                    if (ForgeMod.propertyBlocks.size() == 0) {
                        event.getPlayer().func_145747_a(new TextComponentString(TextFormatting.RED + "[WARN] It appears that there are no properties available." +
                                " No block breaking can occur unless a single property is created by an admin. This can also occur when the server is refreshing the property (This takes 10-30 seconds)."));
                    } else {
                        event.getPlayer().func_145747_a(new TextComponentString(TextFormatting.RED + "[WARN] You cannot break blocks in this property."));
                    }
                }
            }
            // This notice is sent for every broken flag block, whether or not the break above was
            // cancelled.
            if (event.getState().func_177230_c().equals(ModBlocks.flag)) {
                event.getPlayer().func_145747_a(new TextComponentString(TextFormatting.AQUA + "[Property] This block vanishes when harvested. If you need another use /property flag"));
            }
        }
    }

    /**
     * Blocks attacks on players and item frames standing inside a property when the attacker lacks
     * permission there.
     */
    @SubscribeEvent
    public static void onEntityAttack(AttackEntityEvent event) {
        try {
            if (!event.getEntity().field_70170_p.field_72995_K) {
                boolean isZeroDimension = event.getEntity().field_70170_p.field_73011_w.getDimension() == 0;
                if (!isZeroDimension) return;
                BlockPos pos = event.getTarget().func_180425_c();
                if (ForgeMod.isProtected(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p())) {
                    // Only EntityPlayerMP targets and targets whose func_70005_c_ contains
                    // "ItemFrame" are protected; any other target returns here and can be attacked
                    // freely.
                    if (!(event.getTarget() instanceof EntityPlayerMP) && !(event.getTarget().func_70005_c_().contains("ItemFrame"))) return;
                    // Permission is checked at the target's position but for the attacker's name,
                    // so what counts is whether the attacker has rights where the victim stands.
                    boolean canAttack = APIHandler.flexCheckForPermission(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), event.getEntity().func_70005_c_());
                    if (!canAttack) {
                        event.setCanceled(true);
                        event.getEntity().func_145747_a(new TextComponentString(TextFormatting.RED + "[WARN] Cannot attack this entity in this property!"));
                    }
                }
            }
        } catch (NullPointerException err) {
            // A NullPointerException anywhere above only prints this line; the event is left as it
            // was.
            System.out.println("No entity damaged");
        }
    }

    /**
     * Cancels damage to a player standing inside a property when the damage source passes
     * func_76352_a, its func_76346_g entity is a player, and that player lacks permission at the
     * victim's position.
     */
    @SubscribeEvent
    public static void onEntityDamaged(LivingDamageEvent event) {
        try {
            if (!event.getEntity().field_70170_p.field_72995_K) {
                boolean isZeroDimension = event.getEntity().field_70170_p.field_73011_w.getDimension() == 0;
                if (!isZeroDimension) return;
                if (!(event.getEntity() instanceof EntityPlayerMP)) return;
                // Each early return leaves the damage untouched, so all four conditions above must
                // hold before any property lookup happens.
                if (!(event.getSource().func_76352_a())) return;
                if (!(event.getSource().func_76346_g() instanceof EntityPlayerMP)) return;
                BlockPos pos = event.getEntity().func_180425_c();
                if (ForgeMod.isProtected(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p())) {
                    // The name checked is that of the func_76346_g entity, not the victim, and the
                    // warning goes to that same entity.
                    boolean canAttack = APIHandler.flexCheckForPermission(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), event.getSource().func_76346_g().func_70005_c_());
                    if (!canAttack) {
                        event.setCanceled(true);
                        event.getSource().func_76346_g().func_145747_a(new TextComponentString(TextFormatting.RED + "[WARN] Cannot attack this entity in this property!"));
                    }
                }
            }
        } catch (NullPointerException err) {
            System.out.println("No true source");
        }
    }

    /**
     * Cancels an explosion when any of six points, 4 blocks from its centre along each axis, lies
     * inside a property.
     */
    @SubscribeEvent
    public static void onExplosionEvent(ExplosionEvent.Start event) {
        if (!event.getWorld().field_72995_K) {
            boolean isZeroDimension = event.getWorld().field_73011_w.getDimension() == 0;
            if (!isZeroDimension) return;

            Vec3d pos = event.getExplosion().getPosition();
            // The cast binds before the offset, so the coordinate is truncated toward zero first;
            // for example a centre of (100.7, 64.2, -20.5) samples x 96 and 104, y 60 and 68, and
            // z -24 and -16 after z is truncated to -20.
            boolean lowx = ForgeMod.isProtected((int) pos.field_72450_a-4, (int) pos.field_72448_b, (int) pos.field_72449_c);
            boolean highx = ForgeMod.isProtected((int) pos.field_72450_a+4, (int) pos.field_72448_b, (int) pos.field_72449_c);
            boolean highz = ForgeMod.isProtected((int) pos.field_72450_a, (int) pos.field_72448_b, (int) pos.field_72449_c+4);
            boolean lowz = ForgeMod.isProtected((int) pos.field_72450_a, (int) pos.field_72448_b, (int) pos.field_72449_c-4);
            boolean lowy = ForgeMod.isProtected((int) pos.field_72450_a, (int) pos.field_72448_b-4, (int) pos.field_72449_c);
            boolean highy = ForgeMod.isProtected((int) pos.field_72450_a, (int) pos.field_72448_b+4, (int) pos.field_72449_c);

            // One protected point cancels the whole explosion. Points on the diagonals are not
            // sampled, and no message is sent because the event has no player.
            if (lowx || highx || highz || lowz || lowy || highy) {
                event.setCanceled(true);
            }
        }
    }

    /**
     * Controls block placement: neighbour-reaching blocks need permission on all six adjacent
     * positions, other blocks need permission inside protected ground, flags start a claim, and
     * flags are refused outside dimension 0.
     */
    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        try {
            if (!event.getWorld().field_72995_K) {
                boolean isZeroDimension = event.getWorld().field_73011_w.getDimension() == 0;
                if (isZeroDimension) {
                    // Blocks that can reach into neighbouring positions need permission on every adjacent block
                    if (event.getPlacedBlock().func_177230_c().func_149739_a().contains("kabel") ||
                            event.getPlacedBlock().func_177230_c().func_149739_a().contains("hopper") ||
                            event.getPlacedBlock().func_177230_c().func_149739_a().contains("piston") ||
                            event.getPlacedBlock().func_177230_c().func_149739_a().contains("request") ||
                            event.getPlacedBlock().func_177230_c().func_149739_a().contains("sticky_piston")) {
                        // The six face neighbours of the placed position are built here, one step
                        // along each axis in each direction.
                        BlockPos pos = event.getPos();
                        BlockPos ytop = new BlockPos(pos.func_177958_n(), pos.func_177956_o() + 1, pos.func_177952_p());
                        BlockPos lowy = new BlockPos(pos.func_177958_n(), pos.func_177956_o() - 1, pos.func_177952_p());
                        BlockPos lowz = new BlockPos(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p() - 1);
                        BlockPos highz = new BlockPos(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p() + 1);
                        BlockPos highx = new BlockPos(pos.func_177958_n() + 1, pos.func_177956_o(), pos.func_177952_p());
                        BlockPos lowx = new BlockPos(pos.func_177958_n() - 1, pos.func_177956_o(), pos.func_177952_p());
                        // This path calls hasPropertyPermission with the name, the UUID string,
                        // the func_76065_j world value and the dimension, and it does so without
                        // asking isProtected first.
                        boolean location = APIHandler.hasPropertyPermission(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), event.getEntity().func_70005_c_(), event.getEntity().func_110124_au().toString(), event.getEntity().field_70170_p.func_72912_H().func_76065_j(), event.getEntity().field_70170_p.field_73011_w.getDimension());
                        boolean ytopcheck = APIHandler.hasPropertyPermission(ytop.func_177958_n(), ytop.func_177956_o(), ytop.func_177952_p(), event.getEntity().func_70005_c_(), event.getEntity().func_110124_au().toString(), event.getEntity().field_70170_p.func_72912_H().func_76065_j(), event.getEntity().field_70170_p.field_73011_w.getDimension());
                        boolean lowycheck = APIHandler.hasPropertyPermission(lowy.func_177958_n(), lowy.func_177956_o(), lowy.func_177952_p(), event.getEntity().func_70005_c_(), event.getEntity().func_110124_au().toString(), event.getEntity().field_70170_p.func_72912_H().func_76065_j(), event.getEntity().field_70170_p.field_73011_w.getDimension());
                        boolean lowzcheck = APIHandler.hasPropertyPermission(lowz.func_177958_n(), lowz.func_177956_o(), lowz.func_177952_p(), event.getEntity().func_70005_c_(), event.getEntity().func_110124_au().toString(), event.getEntity().field_70170_p.func_72912_H().func_76065_j(), event.getEntity().field_70170_p.field_73011_w.getDimension());
                        boolean highzcheck = APIHandler.hasPropertyPermission(highz.func_177958_n(), highz.func_177956_o(), highz.func_177952_p(), event.getEntity().func_70005_c_(), event.getEntity().func_110124_au().toString(), event.getEntity().field_70170_p.func_72912_H().func_76065_j(), event.getEntity().field_70170_p.field_73011_w.getDimension());
                        boolean highxcheck = APIHandler.hasPropertyPermission(highx.func_177958_n(), highx.func_177956_o(), highx.func_177952_p(), event.getEntity().func_70005_c_(), event.getEntity().func_110124_au().toString(), event.getEntity().field_70170_p.func_72912_H().func_76065_j(), event.getEntity().field_70170_p.field_73011_w.getDimension());
                        boolean lowxcheck = APIHandler.hasPropertyPermission(lowx.func_177958_n(), lowx.func_177956_o(), lowx.func_177952_p(), event.getEntity().func_70005_c_(), event.getEntity().func_110124_au().toString(), event.getEntity().field_70170_p.func_72912_H().func_76065_j(), event.getEntity().field_70170_p.field_73011_w.getDimension());
                        // All seven checks, the position itself plus six neighbours, must pass; a
                        // single refusal cancels the placement.
                        if (!ytopcheck || !location || !lowycheck || !lowzcheck || !highzcheck || !highxcheck || !lowxcheck) {
                            event.setCanceled(true);
                            event.getEntity().func_145747_a(new TextComponentString(TextFormatting.RED + "[WARN] Cannot place this block in near or on this property!"));
                        }
                    } else {
                        // Ordinary blocks are only checked when their own position is protected,
                        // using the name-only flexCheckForPermission.
                        BlockPos pos = event.getPos();
                        if (ForgeMod.isProtected(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p())) {
                            boolean canPlace = APIHandler.flexCheckForPermission(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), event.getEntity().func_70005_c_());
                            // A refusal is ignored when no properties are loaded or when the block
                            // is a flag, so a flag can still be placed on someone's land and go on
                            // to request a claim; the return keeps a cancelled block from reaching
                            // the claim step.
                            if (!canPlace && ForgeMod.propertyBlocks.size() != 0
                                    && !event.getPlacedBlock().func_177230_c().equals(ModBlocks.flag)) {
                                event.setCanceled(true);
                                event.getEntity().func_145747_a(new TextComponentString(TextFormatting.RED + "[WARN] Cannot place this block in this property!"));
                                return;
                            }
                        }
                    }
                    // A placed flag requests a claim for a box around it; the outcome is not read
                    // here, which is why the player is told the flag can be destroyed either way.
                    if (event.getPlacedBlock().func_177230_c().equals(ModBlocks.flag)) {
                        event.getEntity().func_145747_a(new TextComponentString(TextFormatting.DARK_AQUA + "[Property] Checking to see if this claim is possible. If it succeeds " +
                                "or fails you can destroy your flag whenever you like..."));
                        BlockPos pos = event.getPos();
                        // The box spans 7 blocks each way horizontally, 1 below the flag and 13
                        // above; a flag at (10, 64, -3) gives (3, 63, -10) to (17, 77, 4), a 15 by
                        // 15 by 15 region.
                        BlockPos lowerBound = new BlockPos(pos.func_177958_n() - 7, pos.func_177956_o() - 1, pos.func_177952_p() - 7);
                        BlockPos upperBound = new BlockPos(pos.func_177958_n() + 7, pos.func_177956_o() + 13, pos.func_177952_p() + 7);
                        // The id is the player's name, an underscore and a random number from 0 to
                        // 999, so two claims by one player can get the same id.
                        String unique_id = event.getEntity().func_70005_c_() + "_" + event.getWorld().field_73012_v.nextInt(1000);
                        event.getEntity().func_145747_a(new TextComponentString(TextFormatting.DARK_GRAY + "[Property] Please wait..."));
                        // The bounds go out as one comma-joined string of six numbers, lower
                        // corner first, and "true" is passed as a string rather than a boolean.
                        APIHandler.claimNewLand(event.getWorld().func_72912_H().func_76065_j(), event.getWorld().field_73011_w.getDimension(),
                                event.getEntity().func_70005_c_(), event.getEntity().func_110124_au().toString(), unique_id, "true",
                                lowerBound.func_177958_n() + "," + lowerBound.func_177956_o() + "," + lowerBound.func_177952_p() +
                                        "," + upperBound.func_177958_n() + "," + upperBound.func_177956_o() + "," + upperBound.func_177952_p());
                    }
                } else {
                    // Outside dimension 0 only flags are refused; every other block is placed with
                    // no check.
                    if (event.getPlacedBlock().func_177230_c().equals(ModBlocks.flag)) {
                        event.getEntity().func_145747_a(new TextComponentString(TextFormatting.RED + "[WARN] Cannot place this flag in this dimension."));
                        event.setCanceled(true);
                    }
                }
            }
        } catch (NullPointerException err) {
            // A NullPointerException anywhere in the handler lands here and clears the cancel
            // flag, so a placement that was already cancelled goes ahead after all.
            System.out.println("Small error fired. No cancel");
            event.setCanceled(false);
        }
    }

    /**
     * Filters right-clicks on blocks: items whose func_77658_a contains "sentry" follow their own
     * rule, and every other interaction inside a property needs permission.
     */
    @SubscribeEvent
    public static void onRightClickEvent(PlayerInteractEvent.RightClickBlock event) {
        if (!event.getEntity().field_70170_p.field_72995_K) {
            boolean isZeroDimension = event.getWorld().field_73011_w.getDimension() == 0;
            if (!isZeroDimension) return;
            BlockPos pos = event.getPos();
            // The sentry rule is the reverse of the others: use is cancelled when the position is
            // outside protected ground, and the player named ExampleAdmin is exempt.
            if (event.getItemStack().func_77973_b().func_77658_a().contains("sentry")) {
                if (!ForgeMod.isProtected(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p()) && !event.getEntityPlayer().func_70005_c_().equals("ExampleAdmin")) {
                    event.setCanceled(true);
                    event.getEntity().func_145747_a(new TextComponentString(TextFormatting.RED + "[WARN] This can only be placed inside your own property. Keep the limit to 2 per property."));
                }
            } else {
                if (!ForgeMod.isProtected(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p())) {
                    return;
                }
                else {
                    // A SearchWarrantItem in the main hand, or the player name ExampleAdmin, skips
                    // the permission check.
                    if (event.getEntityPlayer().func_184614_ca().func_77973_b() instanceof SearchWarrantItem) return;
                    if (event.getEntityPlayer().func_70005_c_().equals("ExampleAdmin")) return;
                    // Permission is looked up by name at the clicked block's position.
                    boolean hasPermission = APIHandler.flexCheckForPermission(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), event.getEntity().func_70005_c_());
                    if (!hasPermission) {
                        event.setCanceled(true);
                        event.getEntity().func_145747_a(new TextComponentString(TextFormatting.RED + "You are not allowed to interact with green or yellow properties that are not yours."));
                    }
                }
            }
        }
    }

    /**
     * Cancels bucket use on a protected block the player has no permission for and passes the held
     * item to dropMainHandItem.
     */
    @SubscribeEvent
    public static void onFillBucketEvent(FillBucketEvent event) {
        if (!event.getEntity().field_70170_p.field_72995_K) {
            boolean isZeroDimension = event.getWorld().field_73011_w.getDimension() == 0;
            if (isZeroDimension) {
                try {
                    // The position comes from the event's target; a null target throws, and the
                    // catch below prints a line and leaves the event alone.
                    BlockPos pos = event.getTarget().func_178782_a();
                    if (ForgeMod.isProtected(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p())) {
                        boolean hasPermission = APIHandler.flexCheckForPermission(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), event.getEntity().func_70005_c_());
                        if (!hasPermission) {
                            event.setCanceled(true);
                            // The event is cancelled before the item is handed on, so the bucket
                            // is not used and the player loses it from the selected slot.
                            dropMainHandItem(event.getWorld(), event.getEntityPlayer());
                            event.getEntity().func_145747_a(new TextComponentString(TextFormatting.RED + "[WARN] Cannot use a bucket in this property! " +
                                    "Your item has dropped 2 blocks away"));
                        }
                    }
                } catch (NullPointerException err) {
                    System.out.println("No water location.");
                }
            }
        }
    }

    /**
     * Cancels an ender teleport that starts inside a property the entity has no permission for.
     */
    @SubscribeEvent
    public static void onEnderpearlUse(EnderTeleportEvent event) {
        if (!event.getEntity().field_70170_p.field_72995_K) {
            boolean isZeroDimension = event.getEntity().field_70170_p.field_73011_w.getDimension() == 0;
            if (isZeroDimension) {
                // The check uses the entity's current position, so the teleport's destination is
                // not tested.
                BlockPos pos = event.getEntity().func_180425_c();
                if (ForgeMod.isProtected(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p())) {
                    boolean hasPermission = APIHandler.flexCheckForPermission(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), event.getEntity().func_70005_c_());
                    if (!hasPermission) {
                        event.setCanceled(true);
                        // The player is found by the entity's name through the world; for an
                        // entity that is not a player, dropMainHandItem receives null and returns
                        // without doing anything.
                        dropMainHandItem(event.getEntity().field_70170_p, event.getEntity().field_70170_p.func_72924_a(event.getEntity().func_70005_c_()));
                        event.getEntity().func_145747_a(new TextComponentString(TextFormatting.RED + "[WARN] Cannot use an enderpeal in this property. Your item has dropped 2 blocks away"));
                    }
                }
            }
        }
    }

    /**
     * Refuses use of certain items inside a property without permission, and passes the held item
     * to dropMainHandItem.
     */
    @SubscribeEvent
    public static void onItemUsageRightClickEvent(PlayerInteractEvent.RightClickItem event) {
        if (!event.getEntity().field_70170_p.field_72995_K) {
            boolean isZeroDimension = event.getEntity().field_70170_p.field_73011_w.getDimension() == 0;
            if (!isZeroDimension) return;
            // Items are matched by substring of the registry path, so any path containing one of
            // these words counts; for example "jar_filled" also covers the blue-fire variant.
            boolean restrictedItem = event.getItemStack().func_77973_b().getRegistryName().func_110623_a().contains("fireworks") ||
                    event.getItemStack().func_77973_b().getRegistryName().func_110623_a().contains("jar_filled_blue_fire") ||
                    event.getItemStack().func_77973_b().getRegistryName().func_110623_a().contains("jar_filled") ||
                    event.getItemStack().func_77973_b().getRegistryName().func_110623_a().contains("slimesling") ||
                    event.getItemStack().func_77973_b().getRegistryName().func_110623_a().contains("jar_empty")
            ||event.getItemStack().func_77973_b().getRegistryName().func_110623_a().contains("sign");
            if (restrictedItem) {
                // The event's position is the one tested for protection and permission.
                BlockPos pos = event.getPos();
                if (ForgeMod.isProtected(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p())) {
                    // Holding a SearchWarrantItem in the main hand lets any of these items be
                    // used.
                    if (event.getEntityPlayer().func_184614_ca().func_77973_b() instanceof SearchWarrantItem) return;
                    boolean hasPermission = APIHandler.flexCheckForPermission(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), event.getEntity().func_70005_c_());
                    // Fireworks only get their own message; both branches drop the held item and
                    // cancel the use the same way.
                    if (!hasPermission && event.getItemStack().func_77973_b().getRegistryName().func_110623_a().contains("fireworks")) {
                        event.getEntity().func_145747_a(new TextComponentString(TextFormatting.RED + "[WARN] You cannot use fireworks in the air of this property. You item has dropped 2 blocks away."));
                        dropMainHandItem(event.getWorld(), event.getEntityPlayer());
                        event.setCanceled(true);
                    } else if (!hasPermission) {
                        event.getEntity().func_145747_a(new TextComponentString(TextFormatting.RED + "[WARN] This item cannot be used in this property. Your item has dropped 2 blocks away."));
                        dropMainHandItem(event.getWorld(), event.getEntityPlayer());
                        event.setCanceled(true);
                    }
                }
            }
        }
    }

    /**
     * Logs every command with its parameters, blocks all commands for raiders, and blocks fehome
     * inside a protected region for players without permission there.
     */
    @SubscribeEvent
    public static void onPlayerCommand(CommandEvent event) {
        // A command named "@" returns before anything else, so it is neither logged nor blocked.
        if (event.getCommand().func_71517_b().equals("@")) return;
        StringBuilder command = new StringBuilder(event.getCommand().func_71517_b());
        String[] params = event.getParameters();
        // Parameters are joined with "%"; a command tp with parameters a and b is logged as
        // "tp%a%b".
        for (String param : params) {
            command.append("%").append(param);
        }
        // The raider block cancels the command but does not return, so the command is still logged
        // and still goes through the fehome check.
        if (ForgeMod.isRaider(event.getSender().func_70005_c_())) {
            event.setCanceled(true);
            event.getSender().func_145747_a(new TextComponentString(TextFormatting.RED + "[Server] Unable to use commands while in the raiding phase!"));
        }
        // Logging happens for every command that gets this far, including ones just cancelled.
        APIHandler.logCommand(event.getSender().func_70005_c_(), command);
        if (event.getCommand().func_71517_b().equals("fehome")) {
            // The sender is looked up by name in the server's player list; a sender with no
            // matching player returns here with no check.
            EntityPlayer player = event.getSender().func_184102_h().func_184103_al().func_152612_a(event.getSender().func_70005_c_());
            if (player == null) return;
            if (!ForgeMod.isProtected(player.func_180425_c().func_177958_n(), player.func_180425_c().func_177956_o(), player.func_180425_c().func_177952_p())) return;
            // Permission is checked at the player's own position, so fehome is refused only while
            // standing inside a property the player has no rights to.
            boolean canUseCommand = APIHandler.flexCheckForPermission(player.func_180425_c().func_177958_n(), player.func_180425_c().func_177956_o(), player.func_180425_c().func_177952_p(), player.func_70005_c_());
            if (!canUseCommand) {
                event.setCanceled(true);
                player.func_145747_a(new TextComponentString(TextFormatting.RED + "[WARN] You cannot use this command in this protected region."));
            }
        }
    }

    /**
     * Drives the periodic APIHandler.checkHashTime call from overworld ticks.
     */
    @SubscribeEvent
    public static void onTick(TickEvent.WorldTickEvent event) {
        // Counted once a tick: at its end, in the overworld only
        if(event.side.isServer() && event.phase == TickEvent.Phase.END && event.world.field_73011_w.getDimension() == 0) {
            tickCount++;
            // The count is reset only after passing 4800, so the call fires on the 4801st counted
            // tick, about every 240 seconds at 20 ticks a second.
            if (tickCount > 4800) {
                APIHandler.checkHashTime();
                tickCount = 0;
            }
        }
    }
}
