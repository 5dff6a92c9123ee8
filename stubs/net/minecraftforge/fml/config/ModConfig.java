// Stand-in for the host's ModConfig: (to be filled).
package net.minecraftforge.fml.config;

public class ModConfig {
}
