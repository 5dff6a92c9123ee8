// Stand-in for the host's DistExecutor: (to be filled).
package net.minecraftforge.fml;

public class DistExecutor {
}
