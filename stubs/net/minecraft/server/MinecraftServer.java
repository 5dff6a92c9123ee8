// Stand-in for the host's MinecraftServer: owns the levels, counts ticks and runs queued tasks on its tick.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Executor;

import net.minecraft.server.level.ServerLevel;

public class MinecraftServer implements Executor {
    private final List<ServerLevel> levels = new ArrayList<>();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    /** Creates the server with one level, the overworld. */
    public MinecraftServer() {
        levels.add(new ServerLevel(this));
    }

    /** overworld: the first level. */
    public ServerLevel m_129783_() { return levels.get(0); }

    /** getAllLevels. */
    public Iterable<ServerLevel> m_129785_() { return List.copyOf(levels); }

    /** Queues the task for the next server tick (the server thread). */
    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs queued tasks, including ones those tasks queue, until none is left. */
    public void runPendingTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
    }

    /** The host's server tick: runs the queued tasks (the host ticks levels itself). */
    public void tick() {
        runPendingTasks();
    }
}
