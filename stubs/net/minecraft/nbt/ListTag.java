// Stand-in for the host's ListTag: an ordered NBT list; typed getters read missing or mistyped entries as empty.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    /** The element type, or 0 while empty. */
    public byte getElementType() { return list.isEmpty() ? 0 : list.get(0).getId(); }

    public CompoundTag getCompound(int i) { return i >= 0 && i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag(); }

    public CompoundTag m_128728_(int i) { return getCompound(i); }

    @Override public Tag get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }
    @Override public Tag set(int i, Tag tag) { return list.set(i, tag); }
    /**
     * Accepts a tag of any type, unlike the game's ListTag, which throws when the tag's type
     * differs from the list's element type.
     */
    @Override public void add(int i, Tag tag) { list.add(i, tag); }
    @Override public Tag remove(int i) { return list.remove(i); }

    @Override public byte getId() { return TAG_LIST; }

    @Override public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag t : list) copy.add(t.copy());
        return copy;
    }

    @Override public String getAsString() { return toString(); }
    @Override public String toString() { return list.toString(); }
}
