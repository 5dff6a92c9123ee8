// Stand-in for the host's ClientLevel: the client's copy of the level (client side), holding the client copies of entities.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    /**
     * Takes no arguments; the public constructor needs a connection and level data.
     */
    public ClientLevel() {
        super(true);
    }
}
