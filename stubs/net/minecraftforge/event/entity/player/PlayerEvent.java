// Stand-in for the host's PlayerEvent: (to be filled).
package net.minecraftforge.event.entity.player;

public class PlayerEvent {
}
