// Stand-in for the host's EntityArgument: (to be filled).
package net.minecraft.commands.arguments;

public class EntityArgument {
}
