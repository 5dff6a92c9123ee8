// Stand-in for the host's Zombie: (to be filled).
package net.minecraft.world.entity.monster;

public class Zombie extends net.minecraft.world.entity.monster.Monster {
}
