/*
 * Checks the 96-character cap on strings in the boss packets: a 96-character model id survives an
 * encode and decode round trip, 97 characters make encoding of either packet type throw, and
 * decoding refuses a 97-character id written under a larger cap.
 */
package nl.caltevel.bossmodels.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import net.minecraft.network.FriendlyByteBuf;

class BossNetworkTest {
    @Test
    void modelIdsAndAnimationKeysAreCappedAt96Characters() {
        String max = "m".repeat(96), over = max + "m";
        FriendlyByteBuf buf = new FriendlyByteBuf();
        // Packets compare by value, so the decoded copy must equal the encoded one.
        BossNetwork.AttachPacket.encode(new BossNetwork.AttachPacket(7, max), buf);
        assertEquals(new BossNetwork.AttachPacket(7, max), BossNetwork.AttachPacket.decode(buf));
        assertThrows(RuntimeException.class, () -> BossNetwork.AttachPacket.encode(new BossNetwork.AttachPacket(7, over), new FriendlyByteBuf()));
        assertThrows(RuntimeException.class, () -> BossNetwork.AnimationPacket.encode(new BossNetwork.AnimationPacket(7, over, 1), new FriendlyByteBuf()));
        // A longer id written by a peer with a looser cap is refused on decode.
        FriendlyByteBuf incoming = new FriendlyByteBuf().m_130130_(7).m_130072_(over, 200);
        assertThrows(RuntimeException.class, () -> BossNetwork.AttachPacket.decode(incoming));
    }
}
