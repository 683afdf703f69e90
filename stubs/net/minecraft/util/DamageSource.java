// Stand-in for the Minecraft 1.12.2 / Forge host, for building, running and testing here; not the host.
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

public class DamageSource {

    private final String type;
    private final Entity attacker;
    private boolean bypassesArmor, absolute;

    public DamageSource(String type) {
        this(type, null);
    }

    /** A hit dealt by an entity, such as a mob's attack. */
    public DamageSource(String type, Entity attacker) {
        this.type = type;
        this.attacker = attacker;
    }

    /** setDamageBypassesArmor */
    public DamageSource func_76348_h() {
        bypassesArmor = true;
        return this;
    }

    /** setDamageIsAbsolute: a flag only here. */
    public DamageSource func_151518_m() {
        absolute = true;
        return this;
    }

    public String func_76355_l() {
        return type;
    }

    /** getTrueSource */
    public Entity func_76346_g() {
        return attacker;
    }

    /** isDifficultyScaled: a hit by a mob, a living entity that is not a player. */
    public boolean func_76350_n() {
        return attacker instanceof EntityLivingBase && !(attacker instanceof EntityPlayer);
    }

    public boolean bypassesArmor() {
        return bypassesArmor;
    }
}
