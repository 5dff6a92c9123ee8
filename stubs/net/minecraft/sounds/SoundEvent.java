// Stand-in for the host's SoundEvent: (to be filled).
package net.minecraft.sounds;

public class SoundEvent {
}
