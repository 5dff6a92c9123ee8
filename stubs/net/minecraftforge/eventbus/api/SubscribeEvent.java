// Stand-in for the host's SubscribeEvent: (to be filled).
package net.minecraftforge.eventbus.api;

public @interface SubscribeEvent {
}
