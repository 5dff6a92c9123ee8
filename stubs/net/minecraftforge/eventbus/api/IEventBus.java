// Stand-in for the host's IEventBus: (to be filled).
package net.minecraftforge.eventbus.api;

public interface IEventBus {
}
