// Stand-in for the host's CompoundTag: (to be filled).
package net.minecraft.nbt;

public class CompoundTag {
}
