// Stand-in for the host's EntityDataAccessor: (to be filled).
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {
}
