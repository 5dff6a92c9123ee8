// Stand-in for the host's GeckoLib: (to be filled).
package software.bernie.geckolib;

public class GeckoLib {
}
