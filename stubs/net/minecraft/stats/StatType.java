// Stand-in for the host's StatType: a family of statistics keyed by a value (e.g. items used).
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

public class StatType<T> {
    private final String name;
    private final Map<T, Stat<T>> stats = new HashMap<>();

    public StatType(String name) { this.name = name; }

    public String getName() { return name; }

    /** The same Stat object for the same value. */
    public Stat<T> get(T value) { return stats.computeIfAbsent(value, v -> new Stat<>(this, v)); }

    public Stat<T> m_12902_(T value) { return get(value); }
}
