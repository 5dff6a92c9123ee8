// Stand-in for the host's SoundType: (to be filled).
package net.minecraft.world.level.block;

public class SoundType {
}
