// Stand-in for the host's Tag: one NBT value with its type id.
package net.minecraft.nbt;

public interface Tag {
    byte TAG_BYTE = 1, TAG_INT = 3, TAG_LONG = 4, TAG_FLOAT = 5, TAG_DOUBLE = 6,
            TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10, TAG_INT_ARRAY = 11;
    /** Passed to contains(key, type) to accept any numeric tag. */
    int TAG_ANY_NUMERIC = 99;

    byte getId();
    Tag copy();
    String getAsString();
}
