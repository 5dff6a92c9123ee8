// Stand-in for the host's PathNavigation: there is no pathfinding here, so no path is ever found and the mob never walks one.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.pathfinder.Path;

public class PathNavigation {
    public PathNavigation(Mob mob) { }

    public boolean m_5624_(Entity target, double speed) { return false; }
    public boolean m_26519_(double x, double y, double z, double speed) { return false; }
    public Path m_7864_(BlockPos pos, int accuracy) { return null; }
    public boolean m_26536_(Path path, double speed) { return false; }
    public boolean m_26571_() { return true; }
    public void m_26573_() { }
}
