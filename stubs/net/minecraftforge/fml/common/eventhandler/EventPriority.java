// Stand-in for the Minecraft 1.12.2 / Forge host, for building, running and testing here; not the host.
package net.minecraftforge.fml.common.eventhandler;

/** In the order the bus calls listeners. */
public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
