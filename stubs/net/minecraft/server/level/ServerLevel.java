// Stand-in for the host's ServerLevel: the server's level, with its server, UUID lookup and particle sending.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    /** players: the server players in this level. */
    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Player player : super.m_6907_()) if (player instanceof ServerPlayer serverPlayer) players.add(serverPlayer);
        return players;
    }

    /** getEntity(UUID): the present entity with that UUID, or null. */
    @Nullable
    public Entity m_8791_(UUID uuid) {
        for (Entity entity : allEntities()) if (!entity.m_213877_() && entity.m_20148_().equals(uuid)) return entity;
        return null;
    }

    /** sendParticles: recorded once with its count; returns how many players it would reach. */
    public int m_8767_(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new ParticleRecord(particle, x, y, z, count, dx, dy, dz, speed));
        // Counts every player in the level; Minecraft counts only players it sent to, within 32
        // blocks unless forced.
        return m_6907_().size();
    }
}
