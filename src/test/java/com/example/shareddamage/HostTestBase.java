/*
 * Gives each test a fresh stub server, a new temporary config folder and a zombie to attack with.
 * The static block records the value of every public static ModConfig field once, when the class
 * loads. startHost writes those values back before the mod is loaded, so one test's config changes
 * never reach the next.
 */
package com.example.shareddamage;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.fml.common.Loader;

/** Starts a stand-in server with the mod loaded as Forge loads it, on ModConfig's defaults. */
public abstract class HostTestBase {

    private static final Map<Field, Object> DEFAULTS = new HashMap<>();

    static {
        try {
            // getFields returns only public fields, so only public static ones are recorded and
            // restored.
            for (Field field : ModConfig.class.getFields()) {
                if (Modifier.isStatic(field.getModifiers())) DEFAULTS.put(field, field.get(null));
            }
        } catch (IllegalAccessException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Rule
    public final TemporaryFolder gameDir = new TemporaryFolder();

    protected MinecraftServer server;
    protected final EntityLivingBase zombie = new EntityLivingBase(new World(), "Zombie");

    @Before
    public void startHost() throws Exception {
        for (Map.Entry<Field, Object> entry : DEFAULTS.entrySet()) entry.getKey().set(null, entry.getValue());
        // Set before loadMod runs, and the TemporaryFolder rule gives every test a new, empty
        // folder.
        ConfigManager.configDir = gameDir.newFolder("config");
        server = new MinecraftServer();
        Loader.loadMod(ModConfig.class, SharedDamageMod.class);
    }

    protected void zombieHits(EntityPlayerMP player, float amount) {
        hurt(player, new DamageSource("mob", zombie), amount);
    }

    /** A hit that lands: the player's own i-frames from earlier hits have run out. */
    protected void hurt(EntityPlayerMP player, DamageSource source, float amount) {
        // Cleared because the stub's attackEntityFrom drops any hit while this timer is above 10,
        // and every hit that lands sets it to 20.
        player.field_70172_ad = 0;
        player.func_70097_a(source, amount);
    }
}
