// Stand-in for the host's NetworkEvent: Context handed to SimpleChannel message handlers.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    public static class Context {
        private final ServerPlayer sender;

        public Context(NetworkDirection direction, ServerPlayer sender) {
            this.sender = sender;
        }

        // The sending player for messages to the server; null for client-bound ones.
        public ServerPlayer getSender() {
            return sender;
        }

        // Single process: the work runs at once, already on the receiving side's thread.
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        /**
         * Does nothing here, unlike Forge, which records the handled flag.
         */
        public void setPacketHandled(boolean handled) {
        }
    }
}
