// Stand-in for the host's ServerBossEvent: (to be filled).
package net.minecraft.server.level;

public class ServerBossEvent extends net.minecraft.world.BossEvent {
}
