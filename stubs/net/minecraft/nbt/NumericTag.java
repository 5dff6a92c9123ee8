// Stand-in for the host's NumericTag: a number tag readable as any numeric type.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract Number getAsNumber();

    public byte getAsByte() { return getAsNumber().byteValue(); }
    public int getAsInt() { return getAsNumber().intValue(); }
    public long getAsLong() { return getAsNumber().longValue(); }
    public float getAsFloat() { return getAsNumber().floatValue(); }
    public double getAsDouble() { return getAsNumber().doubleValue(); }

    @Override public Tag copy() { return this; }
    /**
     * Gives the bare number, without the type suffix (such as L for a long) that the game's tags
     * print.
     */
    @Override public String getAsString() { return getAsNumber().toString(); }
    @Override public String toString() { return getAsString(); }
    @Override public boolean equals(Object o) { return o instanceof NumericTag t && t.getId() == getId() && t.getAsNumber().equals(getAsNumber()); }
    @Override public int hashCode() { return getAsNumber().hashCode(); }
}
