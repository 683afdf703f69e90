// Stand-in for the Minecraft 1.12.2 / Forge host, for building, running and testing here; not the host.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/** Reads config/NAME.cfg as plain key=value lines (# starts a comment) into the static fields. */
public class ConfigManager {

    /** The server's config folder. */
    public static File configDir = new File("config");

    private static final Map<String, Class<?>> CONFIGS = new HashMap<>();

    public static void register(Class<?> configClass) {
        CONFIGS.put(configClass.getAnnotation(Config.class).modid(), configClass);
    }

    public static void sync(String modid, Config.Type type) {
        final Class<?> configClass = CONFIGS.get(modid);
        if (configClass == null) return;
        final Config config = configClass.getAnnotation(Config.class);
        final File file = new File(configDir, (config.name().isEmpty() ? modid : config.name()) + ".cfg");
        // A missing file is left alone here, while Forge writes one out holding the fields'
        // current values.
        if (!file.isFile()) return;
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                final int eq = line.indexOf('=');
                if (eq < 0 || line.trim().startsWith("#")) continue;
                final Field field = configClass.getField(line.substring(0, eq).trim());
                final String value = line.substring(eq + 1).trim();
                final Class<?> t = field.getType();
                // The @RangeInt and @RangeDouble bounds and the Type argument go unused here,
                // whereas Forge keeps values within the bounds.
                field.set(null, t == boolean.class ? Boolean.valueOf(value)
                        : t == int.class ? Integer.valueOf(value)
                        : t == double.class ? Double.valueOf(value)
                        : t == String[].class ? (value.isEmpty() ? new String[0] : value.split("\\s*,\\s*"))
                        : value);
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Could not read " + file, e);
        }
    }
}
