// Stand-in for the host's EntityDataSerializer: names the value type of a synced entity field and writes it to a buffer.
package net.minecraft.network.syncher;

import net.minecraft.network.FriendlyByteBuf;

public interface EntityDataSerializer<T> {
    void write(FriendlyByteBuf buf, T value);
    T read(FriendlyByteBuf buf);
}
