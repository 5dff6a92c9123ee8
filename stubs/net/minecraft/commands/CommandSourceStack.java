// Stand-in for the host's CommandSourceStack: (to be filled).
package net.minecraft.commands;

public class CommandSourceStack {
}
