/*
 * Defines a versioned network channel with three messages. The server sends OpenShopPacket, built
 * from the current settings, to show the shop. The client answers with a BuyPacket that names an
 * item, and the server runs the purchase and replies with a BuyResultPacket. init must run before
 * any send, and both sides must register the messages in the same order so their ids match.
 */
package nl.caltevel.bossmodels.shop;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

import nl.caltevel.bossmodels.client.EventShopScreen;

public final class EventShopNetwork {
    private static final String PROTOCOL = "1";
    /**
     * A peer is accepted only when its channel version equals PROTOCOL.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("caltevel_bossmodels", "event_shop"),
            () -> PROTOCOL, PROTOCOL::equals, PROTOCOL::equals);
    /**
     * Each registerMessage takes the next value, so changing the registration order changes the
     * ids.
     */
    private static int id = 0;

    public static void init() {
        CHANNEL.registerMessage(id++, OpenShopPacket.class, OpenShopPacket::encode, OpenShopPacket::decode, OpenShopPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(id++, BuyPacket.class, BuyPacket::encode, BuyPacket::decode, BuyPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(id++, BuyResultPacket.class, BuyResultPacket::encode, BuyResultPacket::decode, BuyResultPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    /**
     * Sends only enabled offers, matching buy, which ignores disabled ones. Columns are clamped,
     * so a configured 8 is sent as 6 and a 1 as 2. The balance is counted at the moment of
     * sending.
     */
    public static void open(ServerPlayer player) {
        EventShopConfig.Settings s = EventShopConfig.get();
        ArrayList<OfferData> offers = new ArrayList<>();
        for (EventShopConfig.ShopItem x : s.items) if (x.enabled) offers.add(new OfferData(x.item, x.displayName, x.price, x.amount));
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new OpenShopPacket(s.title, s.subtitle, s.currency, s.currencyName, s.accentColor, s.backgroundColor,
                        s.panelColor, s.textColor, Math.max(2, Math.min(6, s.columns)),
                        EventShopConfig.currencyCount(player), offers));
    }

    public record OfferData(String item, String name, int price, int amount) {}

    public record OpenShopPacket(String title, String subtitle, String currency, String currencyName,
                                 String accent, String background, String panel, String text, int columns,
                                 int balance, List<OfferData> offers) {
        /**
         * Each string is written with a length cap. decode must read the same fields in the same
         * order with the same caps, and the offer count comes before the offers.
         */
        static void encode(OpenShopPacket packet, FriendlyByteBuf buf) {
            buf.m_130072_(packet.title, 96); buf.m_130072_(packet.subtitle, 160); buf.m_130072_(packet.currency, 128);
            buf.m_130072_(packet.currencyName, 96); buf.m_130072_(packet.accent, 16); buf.m_130072_(packet.background, 16);
            buf.m_130072_(packet.panel, 16); buf.m_130072_(packet.text, 16); buf.m_130130_(packet.columns); buf.m_130130_(packet.balance);
            buf.m_130130_(packet.offers.size());
            for (OfferData offer : packet.offers) { buf.m_130072_(offer.item, 128); buf.m_130072_(offer.name, 96); buf.m_130130_(offer.price); buf.m_130130_(offer.amount); }
        }
        static OpenShopPacket decode(FriendlyByteBuf buf) {
            String title = buf.m_130136_(96), subtitle = buf.m_130136_(160), currency = buf.m_130136_(128), currencyName = buf.m_130136_(96);
            String accent = buf.m_130136_(16), background = buf.m_130136_(16), panel = buf.m_130136_(16), text = buf.m_130136_(16);
            // At most 256 offers are read, whatever count was written.
            int columns = buf.m_130242_(), balance = buf.m_130242_(); int n = Math.min(256, buf.m_130242_());
            ArrayList<OfferData> offers = new ArrayList<>();
            for (int i = 0; i < n; i++) offers.add(new OfferData(buf.m_130136_(128), buf.m_130136_(96), buf.m_130242_(), buf.m_130242_()));
            return new OpenShopPacket(title, subtitle, currency, currencyName, accent, background, panel, text, columns, balance, offers);
        }
        /**
         * The work is queued rather than run on the network thread. DistExecutor opens the screen
         * only on the client, so the screen class is not loaded on a server.
         */
        static void handle(OpenShopPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context context = contextSupplier.get();
            context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> EventShopScreen.open(packet)));
            context.setPacketHandled(true);
        }
    }

    public record BuyPacket(String item) {
        static void encode(BuyPacket packet, FriendlyByteBuf buf) { buf.m_130072_(packet.item, 128); }
        static BuyPacket decode(FriendlyByteBuf buf) { return new BuyPacket(buf.m_130136_(128)); }
        /**
         * The sender is read before the work is queued. A null sender means the queued work does
         * nothing. The purchase runs inside the queued work, and the reply goes back to the same
         * player.
         */
        static void handle(BuyPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context context = contextSupplier.get(); ServerPlayer player = context.getSender();
            context.enqueueWork(() -> {
                if (player == null) return;
                EventShopConfig.PurchaseResult result = EventShopConfig.buy(player, packet.item);
                CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new BuyResultPacket(result.success(), result.message(), result.balance()));
            });
            context.setPacketHandled(true);
        }
    }

    public record BuyResultPacket(boolean success, String message, int balance) {
        /**
         * The message is capped at 160 characters on both the write and the read side.
         */
        static void encode(BuyResultPacket packet, FriendlyByteBuf buf) { buf.writeBoolean(packet.success); buf.m_130072_(packet.message, 160); buf.m_130130_(packet.balance); }
        static BuyResultPacket decode(FriendlyByteBuf buf) { return new BuyResultPacket(buf.readBoolean(), buf.m_130136_(160), buf.m_130242_()); }
        static void handle(BuyResultPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
            NetworkEvent.Context context = contextSupplier.get();
            // Hands the result to the client screen through the same queued, client-only path as
            // OpenShopPacket.
            context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> EventShopScreen.purchaseResult(packet)));
            context.setPacketHandled(true);
        }
    }

    private EventShopNetwork() {}
}
