// Stand-in for the host's ModLoadingContext: (to be filled).
package net.minecraftforge.fml;

public class ModLoadingContext {
}
