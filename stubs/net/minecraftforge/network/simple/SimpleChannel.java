// Stand-in for the host's SimpleChannel: indexed messages, each encoded into a FriendlyByteBuf and decoded again before its handler runs.
package net.minecraftforge.network.simple;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    // Host: the server-side player of the local client; it is the sender of sendToServer messages and
    // client-bound messages reach the client when their target includes it (null: any non-empty target does).
    public static Supplier<ServerPlayer> localPlayer = () -> null;
    // Host: how a delivery runs on each side (e.g. switch to the client's view first); default runs at once.
    public static Consumer<Runnable> clientSide = Runnable::run;
    public static Consumer<Runnable> serverSide = Runnable::run;

    private record Registration<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                   Function<FriendlyByteBuf, M> decoder,
                                   BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
                                   Optional<NetworkDirection> direction) {
    }

    private final ResourceLocation name;
    private final boolean versionAccepted;
    private final Map<Integer, Registration<?>> byIndex = new LinkedHashMap<>();
    private final Map<Class<?>, Registration<?>> byType = new LinkedHashMap<>();

    public SimpleChannel(ResourceLocation name, String version, Predicate<String> clientAccepted, Predicate<String> serverAccepted) {
        this.name = name;
        // Single process: both sides announce the same version, so each side checks its own.
        this.versionAccepted = clientAccepted.test(version) && serverAccepted.test(version);
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        registerMessage(index, type, encoder, decoder, handler, Optional.empty());
    }

    public synchronized <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                                 Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
                                                 Optional<NetworkDirection> direction) {
        if (byIndex.containsKey(index)) throw new IllegalArgumentException(name + ": message index " + index + " already used");
        if (byType.containsKey(type)) throw new IllegalArgumentException(name + ": " + type.getName() + " already registered");
        Registration<M> r = new Registration<>(index, type, encoder, decoder, handler, direction);
        byIndex.put(index, r);
        byType.put(type, r);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        FriendlyByteBuf buf = encode(message);
        ServerPlayer local = localPlayer.get();
        boolean reaches = local == null
            ? target.getDistributor() == PacketDistributor.ALL || !target.getPlayers().isEmpty()
            : target.getDistributor() == PacketDistributor.ALL || target.getPlayers().contains(local);
        // Delivery runs inside send, before it returns, through clientSide, whereas Forge writes
        // the packet to the connection, so a handler here runs before the caller's next statement;
        // a version the predicates refuse drops every message without notice, where Forge refuses
        // the connection at login.
        if (reaches && versionAccepted) clientSide.accept(() -> receive(buf, NetworkDirection.PLAY_TO_CLIENT, null));
    }

    public <M> void sendToServer(M message) {
        FriendlyByteBuf buf = encode(message);
        // When localPlayer is unset, the server-side handler sees a null sender, which Forge does
        // not give for a message that reaches the server from a client.
        ServerPlayer sender = localPlayer.get();
        if (versionAccepted) serverSide.accept(() -> receive(buf, NetworkDirection.PLAY_TO_SERVER, sender));
    }

    public ResourceLocation getName() {
        return name;
    }

    @SuppressWarnings("unchecked")
    private <M> FriendlyByteBuf encode(M message) {
        Registration<M> r;
        synchronized (this) {
            r = (Registration<M>) byType.get(message.getClass());
        }
        if (r == null) throw new IllegalArgumentException(name + ": unregistered message " + message.getClass().getName());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130130_(r.index());
        r.encoder().accept(message, buf);
        return buf;
    }

    // The receiving side: reads the index, decodes, and runs the handler; a message sent against its
    // registered direction is dropped.
    @SuppressWarnings("unchecked")
    private <M> void receive(FriendlyByteBuf buf, NetworkDirection direction, ServerPlayer sender) {
        int index = buf.m_130242_();
        Registration<M> r;
        synchronized (this) {
            r = (Registration<M>) byIndex.get(index);
        }
        if (r == null) {
            System.err.println("[SimpleChannel " + name + "] unknown message index " + index + ", dropped");
            return;
        }
        if (r.direction().isPresent() && r.direction().get() != direction) {
            System.err.println("[SimpleChannel " + name + "] " + r.type().getSimpleName() + " received " + direction + ", dropped");
            return;
        }
        M message = r.decoder().apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        r.handler().accept(message, () -> context);
    }
}
