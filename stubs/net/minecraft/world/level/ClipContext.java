// Stand-in for the host's ClipContext: a ray from one point to another, which block shapes stop it.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    private final Block block;

    /**
     * The entity is dropped; Minecraft builds the collision context from it.
     */
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
    }

    public Vec3 getFrom() { return from; }
    public Vec3 getTo() { return to; }
    public Block getBlock() { return block; }

    /** COLLIDER stops at collision shapes; OUTLINE and VISUAL at the outline shape. */
    public enum Block { COLLIDER, OUTLINE, VISUAL }

    /** Fluids are not modelled, so every mode lets the ray through water. */
    public enum Fluid { NONE, SOURCE_ONLY, ANY }
}
