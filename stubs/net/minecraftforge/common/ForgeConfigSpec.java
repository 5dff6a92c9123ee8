// Stand-in for the host's ForgeConfigSpec: (to be filled).
package net.minecraftforge.common;

public class ForgeConfigSpec {
}
