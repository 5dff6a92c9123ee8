// Stand-in for the host's GeckoLib: entry point; initialize does nothing.
package software.bernie.geckolib;

public class GeckoLib {
    public static synchronized void initialize() {
    }
}
