// Stand-in for the host's SoundEvent: a sound id (nothing is played here).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;

    public SoundEvent(ResourceLocation location) { this.location = location; }

    @Override public String toString() { return location.toString(); }
}
