// Stand-in for the Minecraft 1.12.2 / Forge host, for building, running and testing here; not the host.
package net.minecraft.server;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.management.PlayerList;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/** Created, it becomes the running server. */
public class MinecraftServer {

    private final PlayerList playerList = new PlayerList();
    private final World world = new World();

    public MinecraftServer() {
        FMLCommonHandler.instance().setMinecraftServerInstance(this);
    }

    public PlayerList func_184103_al() {
        return playerList;
    }

    /** A player logs in. */
    public EntityPlayerMP join(String name) {
        final EntityPlayerMP player = new EntityPlayerMP(world, name);
        playerList.func_181057_v().add(player);
        return player;
    }

    /**
     * Only the tick events; Minecraft also updates worlds between them.
     */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }
}
