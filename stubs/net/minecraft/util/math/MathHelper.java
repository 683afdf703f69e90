// Stand-in for the Minecraft 1.12.2 / Forge host, for building, running and testing here; not the host.
package net.minecraft.util.math;

public class MathHelper {

    /** clamp */
    public static int func_76125_a(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }
}
