// Stand-in for the host's SoundSource: the sound categories the mod plays in.
package net.minecraft.sounds;

public enum SoundSource {
    /**
     * Only three values, so ordinals and values() differ from Minecraft's enum.
     */
    BLOCKS, HOSTILE, PLAYERS;
}
