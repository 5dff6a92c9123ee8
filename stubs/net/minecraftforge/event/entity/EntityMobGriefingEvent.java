// Stand-in for the host's EntityMobGriefingEvent: asks whether a mob may change blocks; DENY refuses.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;

public class EntityMobGriefingEvent extends EntityEvent {
    public EntityMobGriefingEvent(Entity entity) {
        super(entity);
    }
}
