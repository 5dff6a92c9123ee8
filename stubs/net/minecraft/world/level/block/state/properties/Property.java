// Stand-in for the host's Property: a named block state property with a fixed list of allowed values.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Identity equality here; Minecraft compares name and value class.
 */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> valueClass;
    private final List<T> values;

    protected Property(String name, Class<T> valueClass, Collection<T> values) {
        this.name = name;
        this.valueClass = valueClass;
        this.values = List.copyOf(values);
    }

    public String getName() { return name; }
    public Class<T> getValueClass() { return valueClass; }
    // The first value is the one a fresh state definition starts with.
    public Collection<T> getPossibleValues() { return values; }
    public String getName(T value) { return value.toString().toLowerCase(Locale.ROOT); }

    @Override public String toString() { return name; }
}
