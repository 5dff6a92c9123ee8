// Stand-in for the host's BossEvent: (to be filled).
package net.minecraft.world;

public abstract class BossEvent {
}
