// Stand-in for the host's AbstractClientPlayer: a player as the client sees it, with its skin texture.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    public static final ResourceLocation DEFAULT_SKIN = new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png");

    private ResourceLocation skin = DEFAULT_SKIN;

    protected AbstractClientPlayer(ClientLevel level, String name) {
        super(level, name);
    }

    /**
     * Always the default skin, unlike the public class.
     */
    public ResourceLocation getSkinTextureLocation() {
        return skin;
    }
}
