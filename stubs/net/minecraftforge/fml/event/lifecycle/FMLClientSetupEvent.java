// Stand-in for the host's FMLClientSetupEvent: (to be filled).
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent {
}
