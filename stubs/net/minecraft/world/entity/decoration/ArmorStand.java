// Stand-in for the host's ArmorStand: (to be filled).
package net.minecraft.world.entity.decoration;

public class ArmorStand extends net.minecraft.world.entity.LivingEntity {
}
