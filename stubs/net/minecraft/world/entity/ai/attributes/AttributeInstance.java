// Stand-in for the host's AttributeInstance: one attribute's base value and modifiers on one entity, and the value they give.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

public class AttributeInstance {
    private final Attribute attribute;
    private final Consumer<AttributeInstance> onDirty;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public AttributeInstance(Attribute attribute, Consumer<AttributeInstance> onDirty) {
        this.attribute = attribute;
        this.onDirty = onDirty;
        this.baseValue = attribute.getDefaultValue();
    }

    public double m_22115_() { return baseValue; }

    public void m_22100_(double value) {
        if (value == baseValue) return;
        baseValue = value;
        onDirty.accept(this);
    }

    public Set<AttributeModifier> m_22104_(AttributeModifier.Operation operation) {
        Set<AttributeModifier> out = new LinkedHashSet<>();
        for (AttributeModifier m : modifiers.values()) if (m.getOperation() == operation) out.add(m);
        return out;
    }

    public void addTransientModifier(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.getId(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        onDirty.accept(this);
    }

    public void removeModifier(UUID id) {
        if (modifiers.remove(id) != null) onDirty.accept(this);
    }

    // Copies base value and all modifiers from another instance.
    public void m_22102_(AttributeInstance other) {
        baseValue = other.baseValue;
        modifiers.clear();
        modifiers.putAll(other.modifiers);
        onDirty.accept(this);
    }

    // Additions go onto the base, multiply-base adds base-sum times amount, multiply-total scales by 1 + amount; then clamped to range.
    public double m_22135_() {
        double base = baseValue;
        for (AttributeModifier m : m_22104_(AttributeModifier.Operation.ADDITION)) base += m.m_22218_();
        double value = base;
        for (AttributeModifier m : m_22104_(AttributeModifier.Operation.MULTIPLY_BASE)) value += base * m.m_22218_();
        for (AttributeModifier m : m_22104_(AttributeModifier.Operation.MULTIPLY_TOTAL)) value *= 1.0 + m.m_22218_();
        return attribute.sanitizeValue(value);
    }
}
