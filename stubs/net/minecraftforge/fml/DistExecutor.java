// Stand-in for the host's DistExecutor: runs side-specific code; this host is a client, so CLIENT code runs.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

public class DistExecutor {
    // Host: the physical side this process is.
    public static Dist dist = Dist.CLIENT;

    public static void unsafeRunWhenOn(Dist side, Supplier<Runnable> toRun) {
        if (side == dist) toRun.get().run();
    }
}
