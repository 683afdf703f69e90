// Stand-in for the Minecraft 1.12.2 / Forge host, for building, running and testing here; not the host.
package net.minecraft.entity.player;

import net.minecraft.world.World;

public class EntityPlayerMP extends EntityPlayer {

    public EntityPlayerMP(World world, String name) {
        super(world, name);
    }
}
