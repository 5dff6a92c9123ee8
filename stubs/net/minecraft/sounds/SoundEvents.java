// Stand-in for the host's SoundEvents: (to be filled).
package net.minecraft.sounds;

public class SoundEvents {
}
