// Stand-in for the host's LevelChunk: a 16x16 column of a level; all chunks count as loaded here.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.Level;

public class LevelChunk {
    public LevelChunk(Level level, int x, int z) {
    }
}
