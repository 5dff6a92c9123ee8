// Stand-in for the host's ModList: (to be filled).
package net.minecraftforge.fml;

public class ModList {
}
