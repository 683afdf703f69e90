// Stand-in for the Minecraft 1.12.2 / Forge host, for building, running and testing here; not the host.
package net.minecraftforge.fml.common;

import java.lang.reflect.Method;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Config;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.EventBus;

/** Loads a mod from its classes as Forge would, on a new event bus. */
public class Loader {

    public static void loadMod(Class<?>... classes) throws ReflectiveOperationException {
        MinecraftForge.EVENT_BUS = new EventBus();
        for (Class<?> type : classes) {
            final Config config = type.getAnnotation(Config.class);
            if (config != null) {
                ConfigManager.register(type);
                ConfigManager.sync(config.modid(), Config.Type.INSTANCE);
            }
            for (Class<?> nested : type.getDeclaredClasses()) {
                if (nested.isAnnotationPresent(Mod.EventBusSubscriber.class)) MinecraftForge.EVENT_BUS.register(nested);
            }
            final Mod mod = type.getAnnotation(Mod.class);
            if (mod == null) continue;
            final Object instance = type.getDeclaredConstructor().newInstance();
            for (Method method : type.getMethods()) {
                if (method.isAnnotationPresent(Mod.EventHandler.class)) {
                    // Every @EventHandler method gets a pre-init event here, whatever its
                    // parameter type; Forge calls each one only with the lifecycle event it
                    // declares.
                    method.invoke(instance, new FMLPreInitializationEvent(mod.modid()));
                }
            }
        }
    }
}
