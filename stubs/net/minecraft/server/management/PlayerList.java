// Stand-in for the Minecraft 1.12.2 / Forge host, for building, running and testing here; not the host.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;

public class PlayerList {

    private final List<EntityPlayerMP> players = new ArrayList<>();

    public List<EntityPlayerMP> func_181057_v() {
        return players;
    }
}
