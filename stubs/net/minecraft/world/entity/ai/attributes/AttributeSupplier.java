// Stand-in for the host's AttributeSupplier: the attributes an entity kind has and their base values.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> baseValues;

    private AttributeSupplier(Map<Attribute, Double> baseValues) { this.baseValues = Collections.unmodifiableMap(new LinkedHashMap<>(baseValues)); }

    public Map<Attribute, Double> baseValues() { return baseValues; }

    public static Builder builder() { return new Builder(); }

    public static class Builder {
        private final Map<Attribute, Double> values = new LinkedHashMap<>();

        public Builder add(Attribute attribute) { return m_22268_(attribute, attribute.getDefaultValue()); }
        public Builder m_22268_(Attribute attribute, double value) {
            values.put(attribute, value);
            return this;
        }
        public AttributeSupplier m_22265_() { return new AttributeSupplier(values); }
    }
}
