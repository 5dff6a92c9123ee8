// Stand-in for the host's ItemCooldowns: per-item cooldowns counted in ticks (kept beside Player because net.minecraft.world.item is not ours).
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;

public class ItemCooldowns {
    private final Map<Item, int[]> cooldowns = new HashMap<>();
    private int tickCount;

    public boolean m_41519_(Item item) { return getCooldownPercent(item) > 0.0F; }

    // Fraction of the cooldown still to run, 1 just after it began and 0 when done.
    public float getCooldownPercent(Item item) {
        int[] c = cooldowns.get(item);
        if (c == null) return 0.0F;
        return Math.max(0.0F, (c[1] - tickCount) / (float) (c[1] - c[0]));
    }

    public void m_41524_(Item item, int ticks) {
        if (ticks <= 0) cooldowns.remove(item);
        else cooldowns.put(item, new int[]{tickCount, tickCount + ticks});
    }

    public void tick() {
        tickCount++;
        cooldowns.values().removeIf(c -> c[1] <= tickCount);
    }
}
