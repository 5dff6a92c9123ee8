// Stand-in for the host's FMLClientSetupEvent: mod-bus client setup; enqueued work is kept until the host runs it.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
    private record Work(Runnable task, CompletableFuture<Void> done) {
    }

    private final List<Work> queued = new ArrayList<>();

    public FMLClientSetupEvent() {
    }

    public CompletableFuture<Void> enqueueWork(Runnable work) {
        CompletableFuture<Void> done = new CompletableFuture<>();
        queued.add(new Work(work, done));
        return done;
    }

    // Host: runs the queued work in order (after posting the event); an exception stops the run and is rethrown.
    public void runEnqueuedWork() {
        List<Work> now = new ArrayList<>(queued);
        queued.clear();
        for (Work w : now) {
            try {
                w.task().run();
                w.done().complete(null);
            } catch (RuntimeException | Error e) {
                w.done().completeExceptionally(e);
                throw e;
            }
        }
    }
}
