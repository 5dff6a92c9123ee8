// Stand-in for the host's EventPriority: (to be filled).
package net.minecraftforge.eventbus.api;

public enum EventPriority {
}
