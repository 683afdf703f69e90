// Stand-in for the Minecraft 1.12.2 / Forge host, for building, running and testing here; not the host.
package net.minecraftforge.fml.relauncher;

import java.lang.reflect.Field;
import java.util.Arrays;

public class ReflectionHelper {

    /** The first declared field found under any of the names, made accessible. */
    public static Field findField(Class<?> type, String... names) {
        for (String name : names) {
            try {
                final Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        // Forge throws UnableToFindFieldException here instead.
        throw new IllegalArgumentException("No field " + Arrays.toString(names) + " in " + type.getName());
    }
}
