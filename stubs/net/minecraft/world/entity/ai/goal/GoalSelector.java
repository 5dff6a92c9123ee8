// Stand-in for the host's GoalSelector: goals by priority; each tick running goals continue or stop, and free or outranking goals start.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) {
        // Goals are kept sorted by priority, ties in the order added, so lower numbers are always
        // tried first; the host's selector keeps goals in the order they were added and relies on
        // replacement to settle rank.
        int at = 0;
        while (at < goals.size() && goals.get(at).priority <= priority) at++;
        goals.add(at, new WrappedGoal(priority, goal));
    }

    public void m_262460_(Predicate<Goal> filter) {
        goals.removeIf(w -> {
            if (!filter.test(w.goal)) return false;
            if (w.running) stop(w);
            return true;
        });
    }

    public void tick() {
        for (WrappedGoal w : goals) if (w.running && !w.goal.m_8045_()) stop(w);
        for (WrappedGoal w : goals) {
            if (w.running || !canTakeFlags(w) || !w.goal.m_8036_()) continue;
            for (Goal.Flag flag : w.goal.getFlags()) {
                WrappedGoal holder = lockedFlags.get(flag);
                if (holder != null && holder != w) stop(holder);
                lockedFlags.put(flag, w);
            }
            w.running = true;
            w.goal.m_8056_();
        }
        for (WrappedGoal w : goals) if (w.running) w.goal.m_8037_();
    }

    // A goal may start when each flag it needs is free or held by an interruptable goal of lower rank.
    private boolean canTakeFlags(WrappedGoal w) {
        for (Goal.Flag flag : w.goal.getFlags()) {
            WrappedGoal holder = lockedFlags.get(flag);
            if (holder != null && (holder.priority <= w.priority || !holder.goal.isInterruptable())) return false;
        }
        return true;
    }

    private void stop(WrappedGoal w) {
        w.running = false;
        w.goal.m_8041_();
        lockedFlags.values().removeIf(holder -> holder == w);
    }

    public static final class WrappedGoal {
        public final int priority;
        public final Goal goal;
        private boolean running;

        WrappedGoal(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
