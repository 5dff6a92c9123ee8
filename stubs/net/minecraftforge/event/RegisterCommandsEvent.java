// Stand-in for the host's RegisterCommandsEvent: (to be filled).
package net.minecraftforge.event;

public class RegisterCommandsEvent {
}
