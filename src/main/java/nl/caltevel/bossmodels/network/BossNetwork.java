/*
 * Sets up one Forge network channel and the five server-to-client messages that drive boss model
 * visuals. Server code calls the static send helpers. Each one sends a record packet either to
 * everyone tracking an entity (plus the entity itself) or to every connected player. On arrival,
 * each handler moves its work to the main thread and runs a client-only action on ClientBossState,
 * PatientZeroEffects or BbModelRegistry. init must run before any send so the message types are
 * registered.
 */
package nl.caltevel.bossmodels.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

import nl.caltevel.bossmodels.client.ClientBossState;
import nl.caltevel.bossmodels.client.PatientZeroEffects;
import nl.caltevel.bossmodels.client.bbmodel.BbModelRegistry;

public final class BossNetwork {
    /**
     * Both accept predicates require an exact match with this string, so a peer with a different
     * protocol value is refused on the channel.
     */
    private static final String PROTOCOL = "3";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation("caltevel_bossmodels", "main"), () -> PROTOCOL, PROTOCOL::equals, PROTOCOL::equals);
    /**
     * Message ids come from registration order, so both sides must register the same types in the
     * same order. Inserting a line in the middle of init shifts every later id.
     */
    private static int id = 0;
    public static void init() {
        CHANNEL.registerMessage(id++, AttachPacket.class, AttachPacket::encode, AttachPacket::decode, AttachPacket::handle);
        CHANNEL.registerMessage(id++, AnimationPacket.class, AnimationPacket::encode, AnimationPacket::decode, AnimationPacket::handle);
        CHANNEL.registerMessage(id++, DetachPacket.class, DetachPacket::encode, DetachPacket::decode, DetachPacket::handle);
        CHANNEL.registerMessage(id++, ReloadModelsPacket.class, ReloadModelsPacket::encode, ReloadModelsPacket::decode, ReloadModelsPacket::handle);
        CHANNEL.registerMessage(id++, SlamPacket.class, SlamPacket::encode, SlamPacket::decode, SlamPacket::handle);
    }

    /**
     * The range is clamped into 0 to 16 before sending, so 20 becomes 16 and -3 becomes 0. The
     * position is the boss's coordinates at the moment of the call.
     */
    public static void sendSlamTracking(Entity boss, double range) {
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> boss),
            new SlamPacket(boss.m_20185_(), boss.m_20186_(), boss.m_20189_(), (float) Math.max(0.0, Math.min(16.0, range))));
    }

    public record SlamPacket(double x, double y, double z, float range) {
        /**
         * decode reads three doubles then one float, in the same order encode writes them. A
         * change to one method must be mirrored in the other.
         */
        public static void encode(SlamPacket msg, FriendlyByteBuf buf) { buf.writeDouble(msg.x); buf.writeDouble(msg.y); buf.writeDouble(msg.z); buf.writeFloat(msg.range); }
        public static SlamPacket decode(FriendlyByteBuf buf) { return new SlamPacket(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readFloat()); }
        public static void handle(SlamPacket msg, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context context = ctx.get();
            // enqueueWork moves the effect onto the main thread. The DistExecutor wrapper keeps
            // the client-only call from running on a dedicated server.
            context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> PatientZeroEffects.slam(msg.x, msg.y, msg.z, msg.range)));
            context.setPacketHandled(true);
        }
    }

    /**
     * Packets carry the numeric entity id rather than the entity, and the client resolves that id
     * itself.
     */
    public static void sendAttachTracking(Entity entity, String modelId) {
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity), new AttachPacket(entity.m_19879_(), modelId));
    }
    public static void sendAnimationTracking(Entity entity, String animation, long serial) {
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity), new AnimationPacket(entity.m_19879_(), animation, serial));
    }
    public static void sendDetachTracking(Entity entity) {
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity), new DetachPacket(entity.m_19879_()));
    }
    public static void sendReloadAll() {
        CHANNEL.send(PacketDistributor.ALL.noArg(), new ReloadModelsPacket());
    }

    public record AttachPacket(int entityId, String modelId) {
        public static void encode(AttachPacket msg, FriendlyByteBuf buf) {
            // The model id is capped at 96 characters, and decode uses the same limit, so a longer
            // id fails instead of being sent.
            buf.m_130130_(msg.entityId); buf.m_130072_(msg.modelId, 96);
        }
        public static AttachPacket decode(FriendlyByteBuf buf) {
            return new AttachPacket(buf.m_130242_(), buf.m_130136_(96));
        }
        public static void handle(AttachPacket msg, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context context = ctx.get();
            context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientBossState.attach(msg.entityId, msg.modelId)));
            context.setPacketHandled(true);
        }
    }

    /**
     * serial is a long passed through unchanged to ClientBossState.animate alongside the animation
     * name.
     */
    public record AnimationPacket(int entityId, String animation, long serial) {
        public static void encode(AnimationPacket msg, FriendlyByteBuf buf) {
            buf.m_130130_(msg.entityId); buf.m_130072_(msg.animation, 96); buf.m_130103_(msg.serial);
        }
        public static AnimationPacket decode(FriendlyByteBuf buf) {
            return new AnimationPacket(buf.m_130242_(), buf.m_130136_(96), buf.m_130258_());
        }
        public static void handle(AnimationPacket msg, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context context = ctx.get();
            context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientBossState.animate(msg.entityId, msg.animation, msg.serial)));
            context.setPacketHandled(true);
        }
    }

    public record DetachPacket(int entityId) {
        public static void encode(DetachPacket msg, FriendlyByteBuf buf) { buf.m_130130_(msg.entityId); }
        public static DetachPacket decode(FriendlyByteBuf buf) { return new DetachPacket(buf.m_130242_()); }
        public static void handle(DetachPacket msg, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context context = ctx.get();
            context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientBossState.detach(msg.entityId)));
            context.setPacketHandled(true);
        }
    }

    public record ReloadModelsPacket() {
        /**
         * The packet has no payload. Its type alone tells clients to reload models from disk.
         */
        public static void encode(ReloadModelsPacket msg, FriendlyByteBuf buf) {}
        public static ReloadModelsPacket decode(FriendlyByteBuf buf) { return new ReloadModelsPacket(); }
        public static void handle(ReloadModelsPacket msg, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context context = ctx.get();
            context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> BbModelRegistry.reloadFromDisk()));
            context.setPacketHandled(true);
        }
    }

    /**
     * Holds only static members and is never instantiated.
     */
    private BossNetwork() {}
}
