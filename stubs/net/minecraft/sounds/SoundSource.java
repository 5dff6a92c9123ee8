// Stand-in for the host's SoundSource: (to be filled).
package net.minecraft.sounds;

public enum SoundSource {
}
