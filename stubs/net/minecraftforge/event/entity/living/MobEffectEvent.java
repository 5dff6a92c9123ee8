// Stand-in for the host's MobEffectEvent: events about an effect being applied to or removed from an entity.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectEvent extends LivingEvent {
    private final MobEffectInstance effectInstance;

    public MobEffectEvent(LivingEntity entity, MobEffectInstance effectInstance) {
        super(entity);
        this.effectInstance = effectInstance;
    }

    // Null for a Remove built from the effect alone.
    public MobEffectInstance getEffectInstance() {
        return effectInstance;
    }

    /** Asks whether the effect may be applied; DENY refuses it, DEFAULT leaves the normal check. */
    public static class Applicable extends MobEffectEvent {
        public Applicable(LivingEntity entity, MobEffectInstance effectInstance) {
            super(entity, effectInstance);
        }
    }

    /** An effect is about to be removed; cancelling keeps it. */
    public static class Remove extends MobEffectEvent {
        private final MobEffect effect;

        public Remove(LivingEntity entity, MobEffect effect) {
            // Passes null, whereas Forge passes the entity's current instance of the effect.
            super(entity, null);
            this.effect = effect;
        }

        public MobEffect getEffect() {
            return effect;
        }
    }
}
