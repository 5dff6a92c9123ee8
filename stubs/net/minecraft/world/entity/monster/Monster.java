// Stand-in for the host's Monster: (to be filled).
package net.minecraft.world.entity.monster;

public abstract class Monster extends net.minecraft.world.entity.Mob {
}
