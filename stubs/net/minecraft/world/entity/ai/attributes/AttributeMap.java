// Stand-in for the host's AttributeMap: an entity's attribute instances, made from its kind's supplier, and the ones changed since last sync.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import com.google.common.collect.Multimap;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Set<AttributeInstance> dirtyAttributes = new HashSet<>();

    public AttributeMap(AttributeSupplier supplier) {
        supplier.baseValues().forEach((attribute, base) -> {
            AttributeInstance instance = new AttributeInstance(attribute, this::onAttributeModified);
            instance.m_22100_(base);
            attributes.put(attribute, instance);
        });
        dirtyAttributes.clear();
    }

    /**
     * Every changed instance is marked dirty here, while the host marks only attributes that are
     * flagged to sync to clients.
     */
    private void onAttributeModified(AttributeInstance instance) { dirtyAttributes.add(instance); }

    public Set<AttributeInstance> m_22145_() { return dirtyAttributes; }
    // Null when this entity kind has no such attribute.
    public AttributeInstance m_22146_(Attribute attribute) { return attributes.get(attribute); }
    public boolean hasAttribute(Attribute attribute) { return attributes.containsKey(attribute); }

    public double getValue(Attribute attribute) { return require(attribute).m_22135_(); }

    private AttributeInstance require(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return instance;
    }

    public void addTransientAttributeModifiers(Multimap<Attribute, AttributeModifier> modifiers) {
        modifiers.forEach((attribute, modifier) -> {
            AttributeInstance instance = attributes.get(attribute);
            if (instance != null) {
                instance.removeModifier(modifier.getId());
                instance.addTransientModifier(modifier);
            }
        });
    }

    public void removeAttributeModifiers(Multimap<Attribute, AttributeModifier> modifiers) {
        modifiers.forEach((attribute, modifier) -> {
            AttributeInstance instance = attributes.get(attribute);
            if (instance != null) instance.removeModifier(modifier.getId());
        });
    }
}
