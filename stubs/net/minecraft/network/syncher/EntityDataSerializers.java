// Stand-in for the host's EntityDataSerializers: the serializers the mod's synced fields use.
package net.minecraft.network.syncher;

import net.minecraft.network.FriendlyByteBuf;

public class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>() {
        @Override public void write(FriendlyByteBuf buf, Integer value) { buf.writeVarInt(value); }
        @Override public Integer read(FriendlyByteBuf buf) { return buf.readVarInt(); }
    };
    public static final EntityDataSerializer<Integer> f_135028_ = INT;
}
