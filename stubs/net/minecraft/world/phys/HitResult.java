// Stand-in for the host's HitResult: where a ray or projectile hit, and what kind of thing it hit.
package net.minecraft.world.phys;

public abstract class HitResult {
    protected final Vec3 location;

    protected HitResult(Vec3 location) { this.location = location; }

    public Vec3 getLocation() { return location; }
    public abstract Type getType();

    public Vec3 m_82450_() { return getLocation(); }
    public Type m_6662_() { return getType(); }

    public enum Type { MISS, BLOCK, ENTITY }
}
