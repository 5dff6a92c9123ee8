// Stand-in for the host's ClientLevel: (to be filled).
package net.minecraft.client.multiplayer;

public class ClientLevel extends net.minecraft.world.level.Level {
}
