// Stand-in for the host's LivingDeathEvent: a living entity is about to die; cancelling keeps it alive.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class LivingDeathEvent extends LivingEvent {
    public LivingDeathEvent(LivingEntity entity, DamageSource source) {
        // The source is dropped here; Forge returns it from getSource.
        super(entity);
    }
}
