/*
 * Replaces an entity's max-health AttributeInstance with a subclass whose computed value is never
 * below 1 and falls back to 1 when the result is not finite. ensure() uses reflection to find the
 * map field inside AttributeMap that holds the old instance, caches that Field statically, copies
 * the old instance into the replacement, and swaps it into both that map and the collection from
 * m_22145_. A second call returns at once because the installed instance is already a BossHealth.
 */
package nl.caltevel.bossmodels.content;

import java.lang.reflect.Field;
import java.util.Map;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** Swaps an entity's max-health attribute instance for one whose value never drops below 1. */
public final class PatientZeroHealth {
    /**
     * Found on the first successful ensure and then reused for every entity.
     */
    private static Field instances;

    public static void ensure(LivingEntity entity) {
        AttributeMap map = entity.m_21204_();
        AttributeInstance old = map.m_22146_(Attributes.f_22276_);
        if (old == null || old instanceof BossHealth) return;
        try {
            if (instances == null) {
                for (Field field : AttributeMap.class.getDeclaredFields()) {
                    if (Map.class.isAssignableFrom(field.getType())) {
                        field.setAccessible(true);
                        Object value = field.get(map);
                        // The field is chosen because it currently maps max health to this exact
                        // old instance, not just because it is a Map.
                        if (value instanceof Map<?, ?> candidate && candidate.get(Attributes.f_22276_) == old) {
                            instances = field; break;
                        }
                    }
                }
                if (instances == null) throw new IllegalStateException("MAX_HEALTH instance map unavailable");
            }
            BossHealth fixed = new BossHealth(map);
            fixed.m_22102_(old);
            ((Map<Attribute, AttributeInstance>) instances.get(map)).put(Attributes.f_22276_, fixed);
            map.m_22145_().remove(old);
            map.m_22145_().add(fixed);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Cannot install Patient Zero health instance", exception);
        }
    }

    private static final class BossHealth extends AttributeInstance {
        BossHealth(AttributeMap map) {
            // The callback adds the instance to the map's m_22145_ collection whenever the
            // superclass invokes it.
            super(Attributes.f_22276_, instance -> map.m_22145_().add(instance));
        }
        /**
         * Example: base 20 plus an addition of 10 gives 30. A base multiplier of 0.5 gives 45, and
         * a total multiplier of -0.9 gives 4.5. A total multiplier of -1 gives 0, which is raised
         * to 1.
         */
        public double m_22135_() {
            double value = m_22115_();
            for (AttributeModifier modifier : m_22104_(AttributeModifier.Operation.ADDITION)) value += modifier.m_22218_();
            double result = value;
            for (AttributeModifier modifier : m_22104_(AttributeModifier.Operation.MULTIPLY_BASE)) result += value*modifier.m_22218_();
            for (AttributeModifier modifier : m_22104_(AttributeModifier.Operation.MULTIPLY_TOTAL)) result *= 1+modifier.m_22218_();
            return Double.isFinite(result) ? Math.max(1D, result) : 1D;
        }
    }
    private PatientZeroHealth() {}
}
