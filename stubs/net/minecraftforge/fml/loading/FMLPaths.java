// Stand-in for the host's FMLPaths: (to be filled).
package net.minecraftforge.fml.loading;

public class FMLPaths {
}
