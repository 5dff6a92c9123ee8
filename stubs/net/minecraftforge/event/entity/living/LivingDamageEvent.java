// Stand-in for the host's LivingDamageEvent: damage is about to be subtracted from health; cancellable.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class LivingDamageEvent extends LivingEvent {
    private float amount;

    public LivingDamageEvent(LivingEntity entity, DamageSource source, float amount) {
        super(entity);
        // The source is dropped here; Forge has getSource and setAmount.
        this.amount = amount;
    }

    public float getAmount() {
        return amount;
    }
}
