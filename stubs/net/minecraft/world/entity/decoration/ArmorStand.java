// Stand-in for the host's ArmorStand: a still living entity that holds equipment; a marker stand has no size and no gravity.
package net.minecraft.world.entity.decoration;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class ArmorStand extends LivingEntity {
    private boolean marker;

    public ArmorStand(EntityType<? extends ArmorStand> type, Level level) { super(type, level); }

    public void setMarker(boolean marker) {
        this.marker = marker;
        m_6034_(m_20185_(), m_20186_(), m_20189_());
    }

    @Override
    protected AABB makeBoundingBox() {
        return marker ? new AABB(m_20185_(), m_20186_(), m_20189_(), m_20185_(), m_20186_(), m_20189_()) : super.makeBoundingBox();
    }

    @Override
    public boolean isNoGravity() { return marker || super.isNoGravity(); }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only Marker is saved; the host's stand also saves flags such as Small, ShowArms,
        // NoBasePlate, Invisible and its Pose.
        tag.m_128379_("Marker", marker);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        setMarker(tag.m_128471_("Marker"));
    }
}
