// Stand-in for the host's ProjectileImpactEvent: (to be filled).
package net.minecraftforge.event.entity;

public class ProjectileImpactEvent {
}
