// Stand-in for the host's EntityDataSerializers: (to be filled).
package net.minecraft.network.syncher;

public class EntityDataSerializers {
}
