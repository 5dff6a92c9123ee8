// Stand-in for the host's GeckoLib: entry point; initialize only records that it was called.
package software.bernie.geckolib;

public class GeckoLib {
    private static boolean initialized;

    public static synchronized void initialize() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
