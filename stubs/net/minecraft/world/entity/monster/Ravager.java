// Stand-in for the host's Ravager: (to be filled).
package net.minecraft.world.entity.monster;

public class Ravager extends net.minecraft.world.entity.monster.Monster {
}
