// Stand-in for the host's LocalPlayer: the client's own player (the host's copy of the server player).
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(ClientLevel level, String name) {
        super(level, name);
    }
}
