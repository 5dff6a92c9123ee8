// Stand-in for the host's NonNullList: (to be filled).
package net.minecraft.core;

public class NonNullList<E> extends java.util.AbstractList<E> {
}
