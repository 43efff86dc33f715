// Stand-in for the Forge launcher: loads the mod as Forge 1.12.2 does, then reads the console's actions from standard input.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.item.Item;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Config;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.registries.IForgeRegistryEntry;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.config.Configurator;

/**
 * Arguments: --dedicated (a dedicated server; by default a client with its integrated server) and
 * --gameDir DIR (where config/ lies; by default the working directory).
 */
public class Launcher {

    public static void main(String[] args) throws Exception {
        Console console = boot(args);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null; ) {
            console.run(line);
        }
        System.exit(0);
    }

    public static Console boot(String... args) throws Exception {
        List<String> options = Arrays.asList(args);
        boolean dedicated = options.contains("--dedicated");
        File gameDir = new File(options.contains("--gameDir") ? args[options.indexOf("--gameDir") + 1] : ".");
        Side side = dedicated ? Side.SERVER : Side.CLIENT;
        Configurator.setRootLevel(Level.INFO);
        FMLCommonHandler.instance().side = side;

        Object mod = null;
        // Every class found is loaded and checked by reflection, unlike Forge, which finds
        // annotations by reading class files without loading them.
        for (Class<?> type : scan()) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (type.isAnnotationPresent(Config.class)) {
                fillConfig(type, gameDir);
            }
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(side)) {
                MinecraftForge.EVENT_BUS.register(type);
            }
            if (type.isAnnotationPresent(Mod.class)) {
                IForgeRegistryEntry.Impl.activeModId = type.getAnnotation(Mod.class).modid();
                mod = type.newInstance();
            }
        }
        for (Field field : mod.getClass().getDeclaredFields()) {
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            if (field.isAnnotationPresent(Mod.Instance.class)) {
                field.set(mod, mod);
            } else if (proxy != null) {
                field.set(mod, Class.forName(dedicated ? proxy.serverSide() : proxy.clientSide()).newInstance());
            }
        }

        MinecraftServer server = new MinecraftServer();
        fire(mod, new FMLPreInitializationEvent(LogManager.getLogger(IForgeRegistryEntry.Impl.activeModId)));
        // Only the block and item registries get a Register event, while Forge posts one for each
        // of its registries at this point between pre-initialization and initialization.
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(Block.class, ForgeRegistries.BLOCKS));
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(Item.class, ForgeRegistries.ITEMS));
        if (!dedicated) {
            new Minecraft(server);
            MinecraftForge.EVENT_BUS.post(new ModelRegistryEvent());
        }
        fire(mod, new FMLInitializationEvent());
        fire(mod, new FMLPostInitializationEvent());
        // The server-starting event follows post-initialization at once, while Forge fires it only
        // when a world's server starts, after the about-to-start event.
        fire(mod, new FMLServerStartingEvent(server));
        return new Console(server);
    }

    /** Every class beside this one, in name order. */
    private static List<Class<?>> scan() throws Exception {
        Path root = Paths.get(Launcher.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).sorted().collect(Collectors.toList())) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, Launcher.class.getClassLoader()));
            }
        }
        return classes;
    }

    /** Forge's format: a category opens with "name {", and holds lines such as "B:PRODUCTION=false". */
    private static void fillConfig(Class<?> type, File gameDir) throws Exception {
        Config config = type.getAnnotation(Config.class);
        Path file = new File(gameDir, "config/" + config.name() + ".cfg").toPath();
        // A missing file leaves the fields at their defaults, while Forge's config manager writes
        // the file from those defaults.
        if (!Files.exists(file)) return;
        String category = "";
        for (String line : Files.readAllLines(file)) {
            line = line.trim();
            if (line.endsWith("{")) {
                category = line.substring(0, line.length() - 1).trim();
            } else if (line.equals("}")) {
                category = "";
            } else if (category.equals(config.category()) && line.matches("[A-Z]:\\w+=.*")) {
                Field field = type.getField(line.substring(2, line.indexOf('=')));
                String value = line.substring(line.indexOf('=') + 1);
                field.set(null, line.charAt(0) == 'B' ? Boolean.valueOf(value) : line.charAt(0) == 'I' ? Integer.valueOf(value) : value);
            }
        }
    }

    /** Calls the mod's @Mod.EventHandler methods that take this event. */
    private static void fire(Object mod, Object event) throws Exception {
        for (Method method : mod.getClass().getMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(mod, event);
                } catch (InvocationTargetException err) {
                    throw (Exception) err.getCause();
                }
            }
        }
    }
}
