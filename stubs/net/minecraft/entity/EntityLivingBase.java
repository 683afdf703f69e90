// Stand-in for the Minecraft 1.12.2 / Forge host, for building, running and testing here; not the host.
package net.minecraft.entity;

import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class EntityLivingBase extends Entity {

    private static final float MAX_HEALTH = 20f;

    private float health = MAX_HEALTH;
    /** Armour points, 0..20; each point takes 4% off a hit that armour can block. */
    public int armor;

    public EntityLivingBase(World world, String name) {
        super(world, name);
    }

    public float func_110143_aJ() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0f, Math.min(health, MAX_HEALTH));
        field_70128_L = this.health <= 0f;
    }

    /** attackEntityFrom: returns whether the hit landed. */
    public boolean func_70097_a(DamageSource source, float amount) {
        // Minecraft still deals a stronger hit's excess over the last one during i-frames. This
        // stub drops every hit while the timer is above 10.
        if (field_70128_L || field_70172_ad > 10) return false;
        final LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        MinecraftForge.EVENT_BUS.post(hurt);
        float dealt = hurt.getAmount();
        // Unlike Minecraft, armour here ignores armour toughness and the size of the hit.
        if (!source.bypassesArmor()) dealt *= 1f - armor / 25f;
        final LivingDamageEvent damage = new LivingDamageEvent(this, source, dealt);
        MinecraftForge.EVENT_BUS.post(damage);
        setHealth(health - damage.getAmount());
        field_70172_ad = 20;

        final Entity attacker = source.func_76346_g();
        if (attacker != null) {
            // Pushed away from the attacker, and a little upwards.
            final double dx = posX - attacker.posX, dz = posZ - attacker.posZ;
            final double length = Math.max(Math.sqrt(dx * dx + dz * dz), 1.0E-4);
            field_70159_w += 0.4 * dx / length;
            field_70181_x += 0.4;
            field_70179_y += 0.4 * dz / length;
            field_70133_I = true;
        }
        return true;
    }

    /** heal */
    public void func_70691_i(float amount) {
        final LivingHealEvent event = new LivingHealEvent(this, amount);
        MinecraftForge.EVENT_BUS.post(event);
        setHealth(health + event.getAmount());
    }
}
