// Stand-in for the host's Mod: (to be filled).
package net.minecraftforge.fml.common;

public @interface Mod {
}
