// Stand-in for the players at the host: each line of input is one action (see the README), done as the game would do it.
package host;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

public class Console {
    private final MinecraftServer server;

    public Console(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer server() { return server; }

    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            if (words[0].isEmpty() || words[0].startsWith("#")) {
                return;
            } else if (words[0].equals("join")) {
                join(words);
            } else if (words[0].equals("key") || words[0].equals("tab")) {
                client(words);
            } else if (words[0].equals("tick")) {
                for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                    // Only the end phase of dimension 0's world tick is posted, while the game
                    // posts a start and an end phase for every loaded world each tick.
                    MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(Side.SERVER, TickEvent.Phase.END, server.func_71218_a(0)));
                }
            } else {
                EntityPlayerMP player = server.func_184103_al().func_152612_a(words[0]);
                if (player == null) {
                    System.out.println("No player named " + words[0] + " is online.");
                } else {
                    act(player, words, line.substring(line.indexOf(words[1])));
                }
            }
        } catch (RuntimeException err) {
            System.out.println("Cannot do '" + line + "': " + err);
        }
    }

    /** join NAME [x y z [dim]]; the first player to join is the client's own. */
    private void join(String[] words) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + words[1]).getBytes(StandardCharsets.UTF_8)), words[1]);
        WorldServer world = server.func_71218_a(words.length > 5 ? Integer.parseInt(words[5]) : 0);
        EntityPlayerMP player = new EntityPlayerMP(world, profile);
        if (words.length > 4) {
            player.func_70634_a(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
        } else {
            player.func_70634_a(0, 64, 0);
        }
        server.func_184103_al().func_72377_c(player);
        Minecraft mc = Minecraft.func_71410_x();
        if (mc != null && mc.field_71439_g == null) {
            mc.field_71441_e = new WorldClient(world.func_72912_H(), world.field_73011_w.getDimension());
            mc.field_71439_g = new EntityPlayerSP(mc.field_71441_e, profile, new NetHandlerPlayClient());
            mc.field_71439_g.func_70634_a(player.field_70165_t, player.field_70163_u, player.field_70161_v);
            mc.field_71441_e.field_73010_i.add(mc.field_71439_g);
            world.watch(mc.field_71441_e);
        }
        if (mc != null) {
            mc.field_71439_g.field_71174_a.field_147310_i.put(profile.getId(), new NetworkPlayerInfo(profile));
        }
        System.out.println(profile.getName() + " joined the game");
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** key LETTER presses a key on the client; tab draws the TAB player list. */
    private void client(String[] words) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null || mc.field_71439_g == null) {
            System.out.println("There is no client player.");
        } else if (words[0].equals("tab")) {
            mc.field_71466_p.drawn.clear();
            MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(RenderGameOverlayEvent.ElementType.PLAYER_LIST));
        } else {
            // LWJGL's key codes run along the keyboard's rows
            char key = words[1].toLowerCase().charAt(0);
            int row = "qwertyuiop".indexOf(key) >= 0 ? 16 : "asdfghjkl".indexOf(key) >= 0 ? 30 : 44;
            KeyBinding.func_74507_a(row + (row == 16 ? "qwertyuiop" : row == 30 ? "asdfghjkl" : "zxcvbnm").indexOf(key));
            MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent());
        }
    }

    /** NAME /command, NAME hold ITEM, NAME break|use x y z, NAME place BLOCK x y z */
    private void act(EntityPlayerMP player, String[] words, String rest) {
        World world = player.field_70170_p;
        if (words[1].startsWith("/")) {
            server.func_71187_D().func_71556_a(player, rest.substring(1));
        } else if (words[1].equals("hold")) {
            player.field_71071_by.field_70462_a.set(player.field_71071_by.field_70461_c, new ItemStack(item(words[2])));
        } else if (words[1].equals("break")) {
            BlockPos pos = pos(words, 2);
            boolean cancelled = MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(world, pos, world.func_180495_p(pos), player));
            // The block just becomes air, with no items dropped, unlike a survival player's break
            // in the game, which also harvests the block.
            if (!cancelled) world.func_175656_a(pos, Blocks.field_150350_a.func_176223_P());
            System.out.println(player.func_70005_c_() + (cancelled ? " could not break " : " broke ") + pos);
        } else if (words[1].equals("place")) {
            BlockPos pos = pos(words, 3);
            IBlockState state = block(words[2]).func_176223_P();
            boolean cancelled = MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(world, pos, state, player));
            // The state is set without using up anything from the player's held stack, as placing
            // from a survival player's hand would in the game.
            if (!cancelled) world.func_175656_a(pos, state);
            System.out.println(player.func_70005_c_() + (cancelled ? " could not place " : " placed ") + words[2] + " at " + pos);
        } else if (words[1].equals("use")) {
            BlockPos pos = pos(words, 2);
            boolean cancelled = MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, pos));
            if (!cancelled && !player.func_184614_ca().func_190926_b()) {
                cancelled = MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player));
            }
            System.out.println(player.func_70005_c_() + (cancelled ? " could not use " : " used ") + pos);
        } else {
            System.out.println("Unknown action: " + words[1]);
        }
    }

    private static BlockPos pos(String[] words, int from) {
        return new BlockPos(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }

    /** A registered item, or a vanilla one by that name. */
    private static Item item(String name) {
        ResourceLocation location = new ResourceLocation(name);
        Item item = ForgeRegistries.ITEMS.getValue(location);
        if (item == null) {
            item = new Item().func_77655_b(location.func_110623_a()).setRegistryName(location);
            ForgeRegistries.ITEMS.register(item);
        }
        return item;
    }

    /** A registered block, or a vanilla one by that name. */
    private static Block block(String name) {
        ResourceLocation location = new ResourceLocation(name);
        Block block = ForgeRegistries.BLOCKS.getValue(location);
        if (block == null) {
            block = new Block(Material.field_151576_e).func_149663_c(location.func_110623_a()).setRegistryName(location);
            ForgeRegistries.BLOCKS.register(block);
        }
        return block;
    }
}
