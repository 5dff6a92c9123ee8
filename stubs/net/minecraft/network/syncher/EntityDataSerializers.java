// Stand-in for the host's EntityDataSerializers: the serializers the mod's synced fields use.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>() {
    };
    public static final EntityDataSerializer<Integer> f_135028_ = INT;
}
