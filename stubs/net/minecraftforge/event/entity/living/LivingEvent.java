// Stand-in for the Minecraft 1.12.2 / Forge host, for building, running and testing here; not the host.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.fml.common.eventhandler.Event;

public class LivingEvent extends Event {

    private final EntityLivingBase entity;

    public LivingEvent(EntityLivingBase entity) {
        this.entity = entity;
    }

    public EntityLivingBase getEntityLiving() {
        return entity;
    }
}
