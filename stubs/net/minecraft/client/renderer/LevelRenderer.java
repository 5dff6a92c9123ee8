// Stand-in for the host's LevelRenderer: light lookups; there is no lighting, so every position is fully lit.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class LevelRenderer {
    // Packed light: block light 15 in the low word, sky light 15 in the high word.
    public static final int FULL_BRIGHT = 15 << 4 | 15 << 20;

    private LevelRenderer() {}

    /**
     * Ignores its arguments, unlike the public method, which reads the light.
     */
    public static int m_109541_(Level level, BlockPos pos) {
        return FULL_BRIGHT;
    }
}
