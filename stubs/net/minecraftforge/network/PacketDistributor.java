// Stand-in for the host's PacketDistributor: picks the players a client-bound message goes to.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class PacketDistributor<T> {
    // Host: every player on the server (for ALL); empty until set.
    public static Supplier<List<ServerPlayer>> allPlayers = List::of;

    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>("PLAYER", p -> List.of(p));
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>("ALL", v -> allPlayers.get());
    // Stand-in tracking: every player in the entity's level, plus the entity itself when it is a player.
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>("TRACKING_ENTITY_AND_SELF", e -> {
        List<ServerPlayer> players = new ArrayList<>();
        if (e.m_9236_() instanceof ServerLevel level) players.addAll(level.m_6907_());
        if (e instanceof ServerPlayer self && !players.contains(self)) players.add(self);
        return players;
    });

    private final String name;
    private final Function<T, List<ServerPlayer>> resolver;

    private PacketDistributor(String name, Function<T, List<ServerPlayer>> resolver) {
        this.name = name;
        this.resolver = resolver;
    }

    /**
     * The supplier is called, and the player list taken, once here when the target is built,
     * whereas Forge calls the supplier when a message is sent through the target, so players who
     * join or leave in between are not reflected.
     */
    public PacketTarget with(Supplier<T> argument) {
        return new PacketTarget(this, resolver.apply(argument.get()));
    }

    public PacketTarget noArg() {
        return new PacketTarget(this, resolver.apply(null));
    }

    public String getName() {
        return name;
    }

    public static class PacketTarget {
        private final PacketDistributor<?> distributor;
        private final List<ServerPlayer> players;

        PacketTarget(PacketDistributor<?> distributor, List<ServerPlayer> players) {
            this.distributor = distributor;
            this.players = Collections.unmodifiableList(new ArrayList<>(players));
        }

        public PacketDistributor<?> getDistributor() {
            return distributor;
        }

        public List<ServerPlayer> getPlayers() {
            return players;
        }

        @Override
        public String toString() {
            return distributor.getName() + players;
        }
    }
}
