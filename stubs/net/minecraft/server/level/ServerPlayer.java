// Stand-in for the host's ServerPlayer: a server-side player without a network connection; its connection applies teleports and drops sent packets.
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this);
    // The boss bars this player's screen shows, as the boss-bar add and remove packets would tell it.
    public final Set<ServerBossEvent> bossBars = new LinkedHashSet<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.f_8924_ = server;
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    // Stand-in for the player's connection: teleports move the player at once; packets go nowhere (this host has no remote client).
    public static class ServerGamePacketListenerImpl {
        public final ServerPlayer player;

        public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

        public void m_9774_(double x, double y, double z, float yRot, float xRot) { player.m_7678_(x, y, z, yRot, xRot); }
        public void m_9829_(Packet<?> packet) { }
    }
}
