/*
 * Sets up the mod during Forge pre-initialization by storing the mod logger and registering the
 * damage, vitals and notification handlers on the Forge event bus.
 */
package com.example.shareddamage;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

import org.apache.logging.log4j.Logger;

/**
 * Accepting any remote version lets clients without this mod join.
 */
@Mod(
        modid = SharedDamageMod.MODID,
        name = SharedDamageMod.NAME,
        version = SharedDamageMod.VERSION,
        acceptableRemoteVersions = "*" // server-side only; clients don't need the mod
)
public class SharedDamageMod {

    public static final String MODID = "shareddamage";
    public static final String NAME = "Shared Damage";
    public static final String VERSION = "1.0.0";

    public static Logger logger;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        // Must come before VitalsShareHandler is created, because that class logs through this
        // logger while resolving its saturation field.
        logger = event.getModLog();
        MinecraftForge.EVENT_BUS.register(new DamageShareHandler());
        MinecraftForge.EVENT_BUS.register(new VitalsShareHandler());
        MinecraftForge.EVENT_BUS.register(new ShareNotifier());
        logger.info("Shared Damage loaded — hits will be distributed between linked players.");
    }
}
