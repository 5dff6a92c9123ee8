// Stand-in for the host's SoundSource: the sound categories the mod plays in.
package net.minecraft.sounds;

import java.util.Locale;

public enum SoundSource {
    BLOCKS, HOSTILE, PLAYERS;

    public String getName() { return name().toLowerCase(Locale.ROOT); }
}
