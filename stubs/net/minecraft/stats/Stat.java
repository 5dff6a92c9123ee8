// Stand-in for the host's Stat: one statistic (its type and value); awarding it is only recorded by the player.
package net.minecraft.stats;

public class Stat<T> {
    private final StatType<T> type;
    private final T value;

    public Stat(StatType<T> type, T value) { this.type = type; this.value = value; }

    @Override public String toString() { return type.getName() + ":" + value; }
}
