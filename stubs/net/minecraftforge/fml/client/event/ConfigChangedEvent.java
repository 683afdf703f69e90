// Stand-in for the Minecraft 1.12.2 / Forge host, for building, running and testing here; not the host.
package net.minecraftforge.fml.client.event;

import net.minecraftforge.fml.common.eventhandler.Event;

public class ConfigChangedEvent extends Event {

    private final String modID;

    public ConfigChangedEvent(String modID) {
        this.modID = modID;
    }

    public String getModID() {
        return modID;
    }

    /** Posted when a mod's config was edited. */
    public static class OnConfigChangedEvent extends ConfigChangedEvent {

        public OnConfigChangedEvent(String modID) {
            super(modID);
        }
    }
}
