// Stand-in for the host's MapColor: a block's map colour, kept only as an id (no maps are drawn).
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283750_ = new MapColor(1);
    public static final MapColor f_283761_ = new MapColor(2);
    public static final MapColor f_283779_ = new MapColor(3);
    public static final MapColor f_283784_ = new MapColor(4);
    public static final MapColor f_283818_ = new MapColor(5);
    public static final MapColor f_283825_ = new MapColor(6);
    public static final MapColor f_283832_ = new MapColor(7);
    public static final MapColor f_283869_ = new MapColor(8);
    public static final MapColor f_283913_ = new MapColor(9);
    public static final MapColor f_283947_ = new MapColor(10);

    private final int id;

    private MapColor(int id) {
        this.id = id;
    }

    public int id() { return id; }
}
