// Stand-in for the host's LookControl: turns the mob (yaw, head and pitch) straight toward what it is told to look at.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    private final Mob mob;

    public LookControl(Mob mob) { this.mob = mob; }

    /**
     * Snaps at once; the host's turns gradually.
     */
    public void m_24960_(Entity target, float maxYRot, float maxXRot) { setLookAt(target.m_20185_(), target.m_20188_(), target.m_20189_()); }

    public void setLookAt(double x, double y, double z) {
        double dx = x - mob.m_20185_(), dy = y - mob.m_20188_(), dz = z - mob.m_20189_();
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        mob.m_146922_(yaw);
        mob.f_20885_ = yaw;
        mob.setXRot((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
    }
}
