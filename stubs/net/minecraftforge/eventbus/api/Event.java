// Stand-in for the host's Event: (to be filled).
package net.minecraftforge.eventbus.api;

public class Event {
}
