// Stand-in for the Minecraft 1.12.2 / Forge host, for building, running and testing here; not the host.
package net.minecraftforge.common.util;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.World;

/** A player that machines and other mods act through. */
public class FakePlayer extends EntityPlayerMP {

    /**
     * Forge's constructor takes a WorldServer and a GameProfile.
     */
    public FakePlayer(World world, String name) {
        super(world, name);
    }
}
