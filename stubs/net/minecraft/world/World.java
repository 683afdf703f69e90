// Stand-in for the Minecraft 1.12.2 / Forge host, for building, running and testing here; not the host.
package net.minecraft.world;

public class World {

    /** isRemote: false on the server. */
    public boolean field_72995_K;
    public EnumDifficulty difficulty = EnumDifficulty.NORMAL;

    /** getDifficulty */
    public EnumDifficulty func_175659_aa() {
        return difficulty;
    }
}
