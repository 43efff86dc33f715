/*
 * Wires the mod into Forge and fills static maps from a backend through APIHandler; the rest of
 * the mod reads these maps. preInit stores the instance and logger. load registers the event
 * handlers and copies the config's production flag into References. postInit adds the tab-list
 * renderer on the client. The server-starting handler registers commands, starts JavaServer and
 * loads propertyBlocks, serverProperties and, when enabled, guildChunks. propertyBlocks maps every
 * block inside a claimed box to its property ID, and guildChunks maps chunk coordinates to a
 * two-field tag; each refresh replaces its map with a new one.
 */
package com.ixdefen.protection.forge;

import com.ixdefen.protection.commands.GuildCommand;
import com.ixdefen.protection.commands.TPPCommand;
import com.ixdefen.protection.commands.claim.ClaimChunkCommand;
import com.ixdefen.protection.commands.claim.HighPointCommand;
import com.ixdefen.protection.commands.claim.LowPointCommand;
import com.ixdefen.protection.commands.claim.PropertyCommand;
import com.ixdefen.protection.events.GuildEvents;
import com.ixdefen.protection.events.PropertyEvents;
import com.ixdefen.protection.guild.client.RenderTagHandler;
import com.ixdefen.protection.network.java.JavaServer;
import com.ixdefen.protection.util.RegistrationHandler;
import com.ixdefen.protection.util.client.IxdeFenCreativeTab;

import java.util.HashMap;
import java.util.HashSet;

import net.minecraft.item.Item;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Config;
import net.minecraftforge.common.util.EnumHelper;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.relauncher.Side;

import org.apache.logging.log4j.Logger;

@Mod(
        modid = ForgeMod.MODID,
        name = ForgeMod.NAME,
        version = ForgeMod.VERSION,
        acceptedMinecraftVersions = ForgeMod.MCVERSION
)
public class ForgeMod {

    public static final String MODID = "protection";
    static final String NAME = "IxdeFen Home Protection Mod";
    static final String VERSION = "1.0.0";
    static final String MCVERSION = "1.12.2";
    /**
     * Set in preInit; every static method below logs through it, so calling any of them before
     * preInit throws a NullPointerException.
     */
    public static Logger logger;
    public static final IxdeFenCreativeTab creativeTab = new IxdeFenCreativeTab("ixdefenTab");
    //Claimed land data of the 'world' dimension 0, used for visualization
    public static String serverProperties = "null";

    //The diamond tool material has been altered;
    // durability 1250
    public static final Item.ToolMaterial diamondToolMaterial = EnumHelper.addToolMaterial("DIAMOND", 2, 1250, 6.0F, 4.0F, 14);

    @Mod.Instance
    public static ForgeMod instance;
    /**
     * Forge injects a ClientProxy instance on the client and a ForgeCommonProxy instance
     * otherwise; load registers whichever it got on the event bus and calls its init.
     */
    @SidedProxy (clientSide = "com.ixdefen.protection.client.ClientProxy", serverSide = "com.ixdefen.protection.forge.ForgeCommonProxy")
    public static ForgeCommonProxy proxy;

    /**
     * Every block position inside a loaded property box, keyed to the ID of the first property
     * that covered it; refreshProperties rebuilds it.
     */
    public static HashMap<BlockPos, String> propertyBlocks = new HashMap<>();

    /**
     * Reached only through addRaider, removeRaider and isRaider.
     */
    private static HashSet<String> playerRaiders = new HashSet<>();

    public static HashSet<String> expandCoolDownPlayers = new HashSet<>();

    /**
     * Read by RenderTagHandler; each value must have at least two comma fields, a color name and
     * then a guild name.
     */
    public static HashMap<String, String> playerGuildTagsCLIENT = new HashMap<>();

    public static HashMap<String, String> playerGuildTagsSERVER = new HashMap<>();

    /**
     * Keys are BlockPos(x, 0, z) from the first two fields of a backend entry; values join its
     * third and fourth fields with a comma.
     */
    public static HashMap<BlockPos, String> guildChunks = new HashMap<>();

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent evt)
    {
        this.instance = this;
        this.logger = evt.getModLog();
    }

    @Mod.EventHandler
    public void load(FMLInitializationEvent evt)
    {
        // Both the proxy instance and ForgeCommonProxy.class are registered, because registering
        // an object picks up its instance subscribers while registering a Class picks up its
        // static ones.
        MinecraftForge.EVENT_BUS.register(this.proxy);
        MinecraftForge.EVENT_BUS.register(RegistrationHandler.class);
        MinecraftForge.EVENT_BUS.register(new PropertyEvents());
        MinecraftForge.EVENT_BUS.register(new GuildEvents());
        MinecraftForge.EVENT_BUS.register(ForgeCommonProxy.class);
        // The production flag must be set here, before any backend call, because References.getIP
        // chooses the address from it; server start runs after init, so the refreshes in start
        // already see the configured value.
        proxy.init();
        //Sets producton values in app
        References.setProduction(ModConfig.PRODUCTION);

    }

    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event)
    {
        // RenderTagHandler is client-only, so it is registered only when the effective side is the
        // client.
        if(FMLCommonHandler.instance().getEffectiveSide() == Side.CLIENT)
        {
            MinecraftForge.EVENT_BUS.register(new RenderTagHandler());
        }
    }

    //Getting server data and storing it for viewing
    public static void refreshVisualView()
    {
        logger.info("Getting 'world' and DIM 0 property visualization data");
        // Keeps the claimed land of dimension 0 in the world named "world" as a ';'-separated
        // string; the logged count is the number of entries, e.g. "a;b;c" gives 3.
        serverProperties = APIHandler.getClaimedLand("world",0);
        if(serverProperties.contains(";") || !serverProperties.equals("null"))
        {
            logger.info("Players can visualize " + serverProperties.split(";").length + " properties.");
        }else
        {
            logger.warn("No properties exist in the world for players to see.");
        }
    }

    @Mod.EventHandler
    public void start(FMLServerStartingEvent event)
    {
        event.registerServerCommand(new HighPointCommand());
        event.registerServerCommand(new LowPointCommand());
        event.registerServerCommand(new PropertyCommand());
        event.registerServerCommand(new TPPCommand());
        event.registerServerCommand(new ClaimChunkCommand());
        event.registerServerCommand(new GuildCommand());
        logger.info("Booting up thread listeners for IxdeFen Server Home Protection Mod...");
        // Starts JavaServer on the References port and passes it the running server, before any
        // claim data is loaded.
        JavaServer.startServer(References.MULTI_PROCESSING_PORT, 30, event.getServer());
        logger.info("Setting up large properties hashmap");
        // Properties load first, then the view string; guild chunks load only when GUILD_CHUNKS is
        // on, so with it off guildChunks stays empty after a fresh start.
        refreshProperties();
        refreshVisualView();
        if(ModConfig.GUILD_CHUNKS) {
            refreshGuildChunks();
        }
    }

    /**
     * Returns null for a position no loaded property covers; the lookup uses BlockPos equality, so
     * all three coordinates must match exactly.
     */
    public static String getPropertyID(int x, int y, int z)
    {
        return propertyBlocks.get(new BlockPos(x,y,z));
    }

    public static boolean isProtected(int x, int y, int z)
    {
        //If the props is empty
        if(propertyBlocks.size() == 0)
        {
            logger.info("Hashmap appears to be empty. Possibly being updated. Resulting to API calls.");
            // An empty map makes every position count as protected. This covers a first load that
            // failed or found nothing, and the moment after refreshProperties swaps in a new map
            // and before it fills it.
            return true;
        }
        return propertyBlocks.containsKey(new BlockPos(x, y, z));
    }

    public static boolean hashEmpty()
    {
        return propertyBlocks.isEmpty();
    }

    public static void refreshProperties()
    {
        // The backend answers "none" when there are no properties and "null" when it cannot be
        // reached; both cases leave propertyBlocks untouched, so a failed refresh keeps the
        // previous data.
        String rawProperties =  APIHandler.getAllPropertiesHash();
        if(rawProperties.equals("none"))
        {
            logger.error("No properties found on the backend. Unable to protect blocks.");
        }else if(rawProperties.equals("null"))
        {
            logger.error("Unable to connect to the backend!");
        }else
        {
            //reset and begin process
            propertyBlocks = new HashMap<>();
            //standard split by : if more than one is found
            String[] splitter = rawProperties.split(":");
            // Entries are separated by ':' and each needs at least seven comma fields: ID, x, y,
            // z, then the opposite corner endX, endY, endZ. A field that is not an integer throws
            // NumberFormatException out of the method and leaves the map only partly filled.
            logger.info("Found " + splitter.length + " properties!");
            //Outer loop - loops through everything
            int conflictions = 0;
            for (int index = 0; index < splitter.length; index++) {
                    //acquire primary key
                    String propID = splitter[index].split(",")[0];
                    //get points
                    int x = Integer.parseInt(splitter[index].split(",")[1]);
                    int y = Integer.parseInt(splitter[index].split(",")[2]);
                    int z = Integer.parseInt(splitter[index].split(",")[3]);
                    int endX = Integer.parseInt(splitter[index].split(",")[4]);
                    int endY = Integer.parseInt(splitter[index].split(",")[5]);
                    int endZ = Integer.parseInt(splitter[index].split(",")[6]);
                    // Min and max make the box independent of corner order and inclusive at both
                    // ends; e.g. corners (2,65,1) and (0,64,0) cover x 0..2, y 64..65 and z 0..1,
                    // which is 3*2*2 = 12 positions.
                    int highx = Math.max(x, endX);
                    int highy = Math.max(y, endY);
                    int highz = Math.max(z, endZ);
                    //Begin looping through blocks in between those...
                    for(int lowy = Math.min(y, endY); lowy <= highy; lowy++)
                    {
                        for(int lowx = Math.min(x, endX); lowx <= highx; lowx++)
                        {
                            for(int lowz = Math.min(z, endZ); lowz <= highz; lowz++)
                            {
                                BlockPos block = new BlockPos(lowx, lowy, lowz);
                                // A position already held by an earlier entry keeps that owner and
                                // the later entry only adds to the conflict count, so overlapping
                                // claims go to whichever comes first in the backend string.
                                if(propertyBlocks.containsKey(block))
                                {
                                    conflictions += 1;
                                }else
                                {
                                    propertyBlocks.put(block, propID);
                                }
                            }
                        }
                    }
            }
            // The conflict count plus the map size equals the total number of positions visited
            // over all boxes.
            logger.info("Number of hash conflicts = " + conflictions + "/" + propertyBlocks.size());
        }
    }

    /**
     * Entries are separated by ';' and each needs at least four comma fields: x, z, and two fields
     * kept as the value. A reload leaves exactly the claims the backend lists; "null" leaves the
     * map as it is.
     */
    public static void refreshGuildChunks()
    {
        logger.info("Loading guild chunks...");
        String chunkRaw =  APIHandler.getAllChunksHash();
        if(chunkRaw.equals("none"))
        {
            logger.error("No properties found on the backend. Unable to protect blocks.");
            guildChunks = new HashMap<>();
        }else if(chunkRaw.equals("null"))
        {
            logger.error("Unable to connect to the backend!");
        }else
        {
                String chunks = APIHandler.getAllChunksHash();
                System.out.println("SERVER SENT: " + chunks);
                guildChunks = new HashMap<>();
                if(chunks.contains(";")) {
                    String[] rawGuild = chunks.split(";");
                    for (String guild : rawGuild) {
                        // Fields past the fourth are dropped, and y is fixed at 0, so only x and z
                        // identify a chunk.
                        guildChunks.put(new BlockPos(Integer.parseInt(guild.split(",")[0]), 0, Integer.parseInt(guild.split(",")[1])), guild.split(",")[2] + "," + guild.split(",")[3]);
                    }
                }else
                {
                    // Without a ';' the whole string is one entry; e.g. "3,-7,p,q" stores key (3,
                    // 0, -7) with value "p,q".
                    guildChunks.put(new BlockPos(Integer.parseInt(chunks.split(",")[0]), 0, Integer.parseInt(chunks.split(",")[1])), chunks.split(",")[2] + "," + chunks.split(",")[3]);
                }
                if(chunks.contains(";")) {
                    logger.info("Finished loading " + chunks.split(";").length + " claimed chunks.");
                }else
                {
                    logger.info("Finished loading 1 claimed chunk.");
                }
        }
    }

    public static void removeRaider(String username)
    {
        // Because of the isRaider check, removing a name that is not in the set does nothing.
        if(isRaider(username))
        {
            playerRaiders.remove(username);
        }
    }

    public static boolean isRaider(String username)
    {
        return playerRaiders.contains(username);
    }

    public static void addRaider(String username)
    {
        // Adding a name that is already present does nothing, so each name appears at most once.
        if(!isRaider(username))
        {
            playerRaiders.add(username);
        }
    }

    /**
     * Forge binds these static fields to the named config file under the general category.
     * PRODUCTION is copied into References only once, during load, so a later change here does not
     * reach getIP unless setProduction is called again.
     */
    @Config(modid = ForgeMod.MODID, name = "ixdefen_server_home_protection", type = Config.Type.INSTANCE, category = "general")
    public static class ModConfig
    {

        @Config.Comment("The connection of the backend. Used when developing with Hawthorn (DEVELOPMENT) and not Linden (PRODUCTION)")
        public static Boolean PRODUCTION = true;

        @Config.Comment("Enable guilds claim chunks/ ability to make chunk claims")
        public static Boolean GUILD_CHUNKS = true;

        @Config.Comment("The cooldown when pressing v. Note: shorter cooldowns can lead to client crashes as loading and unloading exception errors can occur.")
        public static int PROPERTY_TOGGLE_COOLDOWN = 60;

    }

    /**
     * Same config file as ModConfig, but a separate raiding category.
     */
    @Config(modid = ForgeMod.MODID, name = "ixdefen_server_home_protection", type = Config.Type.INSTANCE, category = "raiding")
    public static class ModConfigRaiding
    {

        @Config.Comment("Enable the raiding phase (player will be unable to use commands while in this phase)")
        public static Boolean RAIDING_PHASE = true;

        /**
         * RangeInt keeps the value at 1 or more when Forge loads the file.
         */
        @Config.Comment("How long is the raiding phase? In minutes.")
        @Config.RangeInt(min = 1)
        public static int RAIDING_TIME = 10;
    }

}
