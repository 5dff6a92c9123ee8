// Stand-in for the host's IntArrayTag: an NBT int array (UUIDs are stored as four ints).
package net.minecraft.nbt;

import java.util.Arrays;

public class IntArrayTag implements Tag {
    private final int[] values;

    /**
     * Unlike the game, which keeps and returns the same array, the constructor and getter copy it,
     * so edits to a returned array leave the tag unchanged.
     */
    public IntArrayTag(int[] values) { this.values = values.clone(); }

    public int[] getAsIntArray() { return values.clone(); }

    @Override public byte getId() { return TAG_INT_ARRAY; }
    @Override public Tag copy() { return new IntArrayTag(values); }
    @Override public String getAsString() { return Arrays.toString(values); }
    @Override public String toString() { return "[I;" + getAsString().substring(1); }
    @Override public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(t.values, values); }
    @Override public int hashCode() { return Arrays.hashCode(values); }
}
