// Stand-in for the host's MapColor: a block's map colour; only the constants exist (no maps are drawn).
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283750_ = new MapColor();
    public static final MapColor f_283761_ = new MapColor();
    public static final MapColor f_283779_ = new MapColor();
    public static final MapColor f_283784_ = new MapColor();
    public static final MapColor f_283818_ = new MapColor();
    public static final MapColor f_283825_ = new MapColor();
    public static final MapColor f_283832_ = new MapColor();
    public static final MapColor f_283869_ = new MapColor();
    public static final MapColor f_283913_ = new MapColor();
    public static final MapColor f_283947_ = new MapColor();

    private MapColor() {
    }
}
