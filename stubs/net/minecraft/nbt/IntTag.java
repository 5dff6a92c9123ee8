// Stand-in for the host's IntTag: an immutable NBT int.
package net.minecraft.nbt;

public class IntTag extends NumericTag {
    private final int value;

    private IntTag(int value) { this.value = value; }

    /**
     * valueOf always makes a new tag; Minecraft reuses cached tags for small values.
     */
    public static IntTag valueOf(int value) { return new IntTag(value); }

    @Override public Number getAsNumber() { return value; }
    @Override public byte getId() { return TAG_INT; }
}
