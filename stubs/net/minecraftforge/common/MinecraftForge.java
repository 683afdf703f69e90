// Stand-in for the Minecraft 1.12.2 / Forge host, for building, running and testing here; not the host.
package net.minecraftforge.common;

import net.minecraftforge.fml.common.eventhandler.EventBus;

/**
 * Unlike Forge, the bus field here is not final.
 */
public class MinecraftForge {

    /** The one bus; the stand-in loader puts a new one here for each host it starts. */
    public static EventBus EVENT_BUS = new EventBus();
}
