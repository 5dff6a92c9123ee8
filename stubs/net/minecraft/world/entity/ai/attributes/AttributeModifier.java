// Stand-in for the host's AttributeModifier: an id, a name, an amount and how it combines; equal by id.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

public class AttributeModifier {
    private final UUID id;
    private final String name;
    private final double amount;
    private final Operation operation;

    public AttributeModifier(UUID id, String name, double amount, Operation operation) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    public UUID getId() { return id; }
    public double m_22218_() { return amount; }
    public Operation getOperation() { return operation; }

    @Override
    public boolean equals(Object o) { return o instanceof AttributeModifier other && id.equals(other.id); }
    @Override
    public int hashCode() { return id.hashCode(); }
    @Override
    public String toString() { return "AttributeModifier{" + amount + ", " + operation + ", " + name + ", " + id + "}"; }

    public enum Operation { ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL }
}
