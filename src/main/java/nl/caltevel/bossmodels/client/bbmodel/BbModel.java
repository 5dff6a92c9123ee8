package nl.caltevel.bossmodels.client.bbmodel;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * A loaded Blockbench model: texture, node tree and named animations, as built by BbModelRegistry.
 */
public final class BbModel {
    /**
     * Lists and maps are stored as passed, not copied, so callers must not change them after
     * building the model.
     */
    private final String id;
    private final int textureWidth;
    private final int textureHeight;
    private final ResourceLocation texture;
    private final List<Node> roots;
    private final Map<String, Animation> animations;
    private final String animationMode;

    public BbModel(String id, int textureWidth, int textureHeight, ResourceLocation texture, List<Node> roots,
                   Map<String, Animation> animations, String animationMode) {
        this.id = id;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        this.texture = texture;
        this.roots = roots;
        this.animations = animations;
        this.animationMode = animationMode;
    }

    public String id() { return id; }
    public int textureWidth() { return textureWidth; }
    public int textureHeight() { return textureHeight; }
    public ResourceLocation texture() { return texture; }
    public List<Node> roots() { return roots; }

    /**
     * A null or unknown name gives null rather than throwing.
     */
    public Animation animation(String name) {
        return name == null ? null : animations.get(name);
    }

    /**
     * The match is case-sensitive, and a null mode also counts as zombie-style.
     */
    public boolean usesVanillaZombieAnimation() {
        // Only an explicit "bbmodel" mode plays the Blockbench tracks; anything else is zombie-style.
        return !"bbmodel".equals(animationMode);
    }

    public record Vec3(float x, float y, float z) {
        public static final Vec3 ZERO = new Vec3(0.0F, 0.0F, 0.0F);
        public static final Vec3 ONE = new Vec3(1.0F, 1.0F, 1.0F);

        public Vec3 add(Vec3 other) {
            return new Vec3(x + other.x, y + other.y, z + other.z);
        }
    }

    /** UV rectangle of one cube face, in texture pixels. */
    public record Face(float u1, float v1, float u2, float v2) {}

    /**
     * Faces are keyed by face name such as "north"; a face without uv does not appear here.
     */
    public record Cube(String uuid, Vec3 from, Vec3 to, Vec3 origin, Vec3 rotation, Map<String, Face> faces) {}

    public record Node(String uuid, String name, Vec3 origin, Vec3 rotation, List<Node> children, List<Cube> cubes) {}

    /**
     * Interpolation is compared with "step" ignoring case; any other value, null included, blends
     * linearly.
     */
    public record Keyframe(float time, String interpolation, Vec3 value) {}

    /**
     * Keyframes are keyed "<node uuid>|<channel>" and sorted by time within each track.
     */
    public record Animation(String name, float length, boolean loop, Map<String, List<Keyframe>> keyframes) {
        /**
         * Returns the fallback when the node has no keyframes on this channel, e.g. ONE for an
         * absent scale track. Assumes each track is sorted by time.
         */
        public Vec3 sample(String nodeUuid, String channel, float time, Vec3 fallback) {
            List<Keyframe> frames = keyframes.get(nodeUuid + "|" + channel);
            if (frames == null || frames.isEmpty()) return fallback;
            // Before the first and after the last keyframe the track holds that keyframe's value.
            Keyframe first = frames.get(0);
            if (time <= first.time()) return first.value();
            Keyframe last = frames.get(frames.size() - 1);
            if (time >= last.time()) return last.value();
            for (int i = 0; i < frames.size() - 1; i++) {
                Keyframe a = frames.get(i);
                Keyframe b = frames.get(i + 1);
                // Pairs that end at or before the time are passed over, so the chosen pair has
                // a.time <= time < b.time, and b.time is strictly greater.
                if (time >= b.time()) continue;
                // A step keyframe keeps its value until the next one; other kinds blend linearly.
                if ("step".equalsIgnoreCase(a.interpolation())) return a.value();
                // Fraction of the way from a to b; keyframes at 0 and 1 with time 0.5 give t =
                // 0.5.
                float t = (time - a.time()) / (b.time() - a.time());
                return new Vec3(a.value().x() + (b.value().x() - a.value().x()) * t,
                        a.value().y() + (b.value().y() - a.value().y()) * t,
                        a.value().z() + (b.value().z() - a.value().z()) * t);
            }
            return last.value();
        }
    }
}
