// Stand-in for the host's FMLJavaModLoadingContext: (to be filled).
package net.minecraftforge.fml.javafmlmod;

public class FMLJavaModLoadingContext {
}
