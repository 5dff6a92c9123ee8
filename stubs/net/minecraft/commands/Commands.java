// Stand-in for the host's Commands: (to be filled).
package net.minecraft.commands;

public class Commands {
}
