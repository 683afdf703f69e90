// Stand-in for the Minecraft 1.12.2 / Forge host, for building, running and testing here; not the host.
package net.minecraft.scoreboard;

public class Team {

    private final String name;

    public Team(String name) {
        this.name = name;
    }

    public String func_96661_b() {
        return name;
    }
}
