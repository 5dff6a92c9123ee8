// Stand-in for the host's WalkAnimationState: limb swing speed and position, eased toward how fast the entity moves.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speedOld, speed, position;

    // Eases the speed toward the target (capped at 1) by the given factor and advances the swing.
    public void update(float target, float factor) {
        speedOld = speed;
        speed += (Math.min(target, 1.0F) - speed) * factor;
        position += speed;
    }

    public float m_267711_(float partialTick) { return speedOld + (speed - speedOld) * partialTick; }
}
