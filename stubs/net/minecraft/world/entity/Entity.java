// Stand-in for the host's Entity: (to be filled).
package net.minecraft.world.entity;

public abstract class Entity {
}
