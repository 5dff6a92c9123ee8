/*
 * Tracks, per client entity id, which boss model is shown and which animation is playing. attach
 * binds or rebinds a model, animate records a new animation with its serial and start time, and
 * detach or clear drop bindings. Each Binding is immutable and replaced whole in a concurrent map,
 * so readers always get a consistent record.
 */
package nl.caltevel.bossmodels.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Client-side boss model and animation bindings, indexed by entity id.
 */
public final class ClientBossState {
    public record Binding(String modelId, String animationKey, long animationSerial, long animationStartedNanos) {}

    private static final Map<Integer, Binding> BINDINGS = new ConcurrentHashMap<>();

    private ClientBossState() {}

    public static void attach(int entityId, String modelId) {
        // Rebinding keeps the current animation key, serial and start time, so an unrelated model
        // swap does not restart the animation.
        Binding old = BINDINGS.get(entityId);
        // Switching to a different stage model drops the previous animation state.
        if (old != null && (modelId.startsWith("patient_zero_event_stage") || modelId.startsWith("headless_survivor_stage")) && !modelId.equals(old.modelId())) {
            old = null;
        }
        BINDINGS.put(entityId, new Binding(modelId,
                old == null ? "" : old.animationKey(),
                old == null ? 0L : old.animationSerial(),
                old == null ? 0L : old.animationStartedNanos()));
    }

    public static void animate(int entityId, String animationKey, long serial) {
        Binding old = BINDINGS.get(entityId);
        // Animations for an entity with no model attached are dropped, so attach must come before
        // animate.
        if (old == null) return;
        BINDINGS.put(entityId, new Binding(old.modelId(), animationKey, serial, System.nanoTime()));
    }

    public static void detach(int entityId) {
        BINDINGS.remove(entityId);
    }

    public static Binding get(int entityId) {
        return BINDINGS.get(entityId);
    }

    public static void clear() {
        BINDINGS.clear();
    }
}
