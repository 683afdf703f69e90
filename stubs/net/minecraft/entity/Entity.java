// Stand-in for the Minecraft 1.12.2 / Forge host, for building, running and testing here; not the host.
package net.minecraft.entity;

import java.util.UUID;

import net.minecraft.scoreboard.Team;
import net.minecraft.world.World;

public class Entity {

    public World field_70170_p;
    /** isDead */
    public boolean field_70128_L;
    /** dimension */
    public int field_71093_bK;
    /** motion x, y, z */
    public double field_70159_w, field_70181_x, field_70179_y;
    /** velocityChanged */
    public boolean field_70133_I;
    /** hurtResistantTime, in ticks */
    public int field_70172_ad;
    /** Position on the ground, for the direction of knockback. */
    public double posX, posZ;

    private final String name;
    private final UUID uuid = UUID.randomUUID();
    private Team team;

    public Entity(World world, String name) {
        this.field_70170_p = world;
        this.name = name;
    }

    public String func_70005_c_() {
        return name;
    }

    public UUID func_110124_au() {
        return uuid;
    }

    public Team func_96124_cp() {
        return team;
    }

    /**
     * Stub only; Minecraft takes the team from the scoreboard.
     */
    public void setTeam(Team team) {
        this.team = team;
    }
}
