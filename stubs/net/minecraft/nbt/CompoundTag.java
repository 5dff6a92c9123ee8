// Stand-in for the host's CompoundTag: a keyed NBT map; a missing or mistyped key reads 0, "", false or an empty tag.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The game's class also has short, long-array and byte-array accessors, plus getAllKeys and merge;
 * this class has none of them.
 */
public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Tag put(String key, Tag value) {
        if (value == null) throw new IllegalArgumentException("Invalid null NBT value with key " + key);
        return tags.put(key, value);
    }

    public void putByte(String key, byte v) { put(key, ByteTag.valueOf(v)); }
    public void putInt(String key, int v) { put(key, IntTag.valueOf(v)); }
    public void putLong(String key, long v) { put(key, LongTag.valueOf(v)); }
    public void putFloat(String key, float v) { put(key, FloatTag.valueOf(v)); }
    public void putDouble(String key, double v) { put(key, DoubleTag.valueOf(v)); }
    public void putString(String key, String v) { put(key, StringTag.valueOf(v)); }
    public void putBoolean(String key, boolean v) { putByte(key, (byte) (v ? 1 : 0)); }
    public void putIntArray(String key, int[] v) { put(key, new IntArrayTag(v)); }

    public void putUUID(String key, UUID id) {
        long most = id.getMostSignificantBits(), least = id.getLeastSignificantBits();
        putIntArray(key, new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    public byte getTagType(String key) { Tag t = tags.get(key); return t == null ? 0 : t.getId(); }
    public boolean contains(String key) { return tags.containsKey(key); }

    /** Type 99 matches any numeric tag. */
    public boolean contains(String key, int type) {
        byte id = getTagType(key);
        return id == type || type == TAG_ANY_NUMERIC && id >= TAG_BYTE && id <= TAG_DOUBLE;
    }

    private NumericTag number(String key) { return tags.get(key) instanceof NumericTag n ? n : null; }

    public byte getByte(String key) { NumericTag n = number(key); return n == null ? 0 : n.getAsByte(); }
    public int getInt(String key) { NumericTag n = number(key); return n == null ? 0 : n.getAsInt(); }
    public long getLong(String key) { NumericTag n = number(key); return n == null ? 0L : n.getAsLong(); }
    public float getFloat(String key) { NumericTag n = number(key); return n == null ? 0f : n.getAsFloat(); }
    public double getDouble(String key) { NumericTag n = number(key); return n == null ? 0.0 : n.getAsDouble(); }
    public boolean getBoolean(String key) { return getByte(key) != 0; }
    public String getString(String key) { return tags.get(key) instanceof StringTag s ? s.getAsString() : ""; }
    public int[] getIntArray(String key) { return tags.get(key) instanceof IntArrayTag a ? a.getAsIntArray() : new int[0]; }

    /** A missing compound is a new, detached empty one. */
    public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    /** A missing list, or one whose elements are of another type, is a new empty list. */
    public ListTag getList(String key, int elementType) {
        if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == elementType)) return l;
        return new ListTag();
    }

    public boolean hasUUID(String key) { return tags.get(key) instanceof IntArrayTag a && a.getAsIntArray().length == 4; }

    public UUID getUUID(String key) {
        int[] v = getIntArray(key);
        if (v.length != 4) throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + v.length + ".");
        return new UUID((long) v[0] << 32 | v[1] & 0xFFFFFFFFL, (long) v[2] << 32 | v[3] & 0xFFFFFFFFL);
    }

    public void remove(String key) { tags.remove(key); }

    @Override public byte getId() { return TAG_COMPOUND; }

    @Override public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.copy()));
        return copy;
    }

    @Override public String getAsString() { return toString(); }

    @Override public String toString() {
        StringBuilder b = new StringBuilder("{");
        tags.forEach((k, v) -> b.append(b.length() > 1 ? "," : "").append(k).append(':').append(v));
        return b.append('}').toString();
    }

    @Override public boolean equals(Object o) { return this == o || o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }

    public Tag m_128365_(String key, Tag value) { return put(key, value); }
    public void m_128344_(String key, byte v) { putByte(key, v); }
    public byte m_128445_(String key) { return getByte(key); }
    public ListTag m_128437_(String key, int type) { return getList(key, type); }
    public void m_128405_(String key, int v) { putInt(key, v); }
    public void m_128356_(String key, long v) { putLong(key, v); }
    public void m_128350_(String key, float v) { putFloat(key, v); }
    public void m_128347_(String key, double v) { putDouble(key, v); }
    public void m_128359_(String key, String v) { putString(key, v); }
    public void m_128379_(String key, boolean v) { putBoolean(key, v); }
    public void m_128362_(String key, UUID id) { putUUID(key, id); }
    public boolean m_128441_(String key) { return contains(key); }
    public int m_128451_(String key) { return getInt(key); }
    public long m_128454_(String key) { return getLong(key); }
    public float m_128457_(String key) { return getFloat(key); }
    public double m_128459_(String key) { return getDouble(key); }
    public String m_128461_(String key) { return getString(key); }
    public boolean m_128471_(String key) { return getBoolean(key); }
    public CompoundTag m_128469_(String key) { return getCompound(key); }
    public boolean m_128403_(String key) { return hasUUID(key); }
    public UUID m_128342_(String key) { return getUUID(key); }
    public void m_128473_(String key) { remove(key); }
}
