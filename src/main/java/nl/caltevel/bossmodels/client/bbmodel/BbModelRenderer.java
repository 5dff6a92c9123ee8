/*
 * Draws a Blockbench-style model in place of an entity's normal model. render sets the body yaw,
 * the global config scale and an optional death tip-over, then picks an animation and a time. It
 * then walks the node tree depth first. Each node samples position, rotation and scale from that
 * animation or adds procedural zombie limb swing, builds its transform around its origin, emits
 * its cubes as textured quads into one vertex consumer and recurses into its children. Every pose
 * push is matched by a pop in the same method, so the caller's pose is unchanged afterwards.
 */
package nl.caltevel.bossmodels.client.bbmodel;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.Locale;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import nl.caltevel.bossmodels.client.ClientBossState;
import nl.caltevel.bossmodels.config.BossModelsConfig;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public final class BbModelRenderer {
    /**
     * Model coordinates are in sixteenths of a block, as the divisions by 16 below show;
     * packedLight reaches every vertex except spectral cubes.
     */
    public static void render(BbModel model, LivingEntity entity, ClientBossState.Binding binding, PoseStack poseStack, MultiBufferSource buffers, int packedLight, float partialTick) {
        poseStack.m_85836_();
        float bodyYaw = Mth.m_14179_(partialTick, entity.f_20884_, entity.f_20883_);
        // Turns by 180 minus the interpolated body yaw about the vertical axis, so a body yaw of
        // 90 gives a 90 degree turn.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - bodyYaw));
        float globalScale = BossModelsConfig.GLOBAL_MODEL_SCALE.get().floatValue();
        poseStack.m_85841_(globalScale, globalScale, globalScale);

        // While the death counter runs, tips the model up to 90 degrees about Z. The fraction
        // (deathTime + partialTick - 1) / 20 * 1.6 is clamped to 0..1 and square-rooted, so the
        // tip is fastest at first and complete from deathTime 13.5. For example, deathTime 4 with
        // partialTick 0 gives 0.24, whose root of about 0.49 is about 44 degrees.
        if ((model.usesVanillaZombieAnimation() || model.id().startsWith("patient_zero_event_stage") || model.id().startsWith("headless_survivor_stage")) && entity.f_20919_ > 0) {
            float death = Mth.m_14036_((entity.f_20919_ + partialTick - 1.0F) / 20.0F * 1.6F, 0.0F, 1.0F);
            death = Mth.m_14116_(death);
            poseStack.m_252781_(Axis.f_252403_.m_252977_(death * 90.0F));
        }

        // Vanilla-zombie models get no keyframe clip; their motion comes only from the procedural
        // offsets added in renderNode.
        AnimationSelection selection = model.usesVanillaZombieAnimation()
                ? new AnimationSelection(null, 0.0F)
                : chooseAnimation(model, entity, binding, partialTick);
        // One buffer is fetched for the whole model, so every cube draws from the model's single
        // texture.
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_110458_(model.texture()));
        for (BbModel.Node node : model.roots()) {
            renderNode(model, node, entity, selection.animation(), selection.time(), partialTick, poseStack, consumer, packedLight);
        }
        poseStack.m_85849_();
    }

    /**
     * Prefers the explicit animation from the binding, timed in seconds from its start on the
     * client's nanosecond clock. Otherwise it falls back to walk or idle by movement, timed from
     * the entity's tick age. A null animation, returned when animations are disabled or no
     * fallback exists, puts every node in its rest pose.
     */
    private static AnimationSelection chooseAnimation(BbModel model, LivingEntity entity, ClientBossState.Binding binding, float partialTick) {
        if (!BossModelsConfig.ENABLE_ANIMATIONS.get()) return new AnimationSelection(null, 0.0F);

        BbModel.Animation explicit = model.animation(binding.animationKey());
        // Only a positive serial counts as an active explicit animation.
        if (explicit != null && binding.animationSerial() > 0L) {
            float elapsed = (System.nanoTime() - binding.animationStartedNanos()) / 1_000_000_000.0F;

            // Walk, idle in any letter case, and ward_hold on headless survivor models are treated
            // as states that loop as long as they stay selected.
            boolean locomotion = explicit.name().equalsIgnoreCase("walk")
                    || explicit.name().equalsIgnoreCase("idle")
                    || (model.id().startsWith("headless_survivor_stage") && explicit.name().equals("ward_hold"));
            if (locomotion && explicit.loop()) {
                return new AnimationSelection(explicit, wrap(elapsed, explicit.length()));
            }

            // One-shot actions play once per activation.
            if (elapsed <= explicit.length()) {
                // Once elapsed exceeds the clip length this branch is skipped, and the automatic
                // walk or idle choice below takes over.
                return new AnimationSelection(explicit, elapsed);
            }
        }

        // A squared horizontal speed above 0.0004, that is 0.02 blocks per tick, counts as moving.
        boolean moving = entity.m_20184_().m_165925_() > 0.0004D;
        if (model.id().startsWith("patient_zero_event_stage") || model.id().startsWith("headless_survivor_stage")) {
            // These stage models also count as moving when the interpolated walk-animation speed
            // exceeds 0.005.
            moving |= entity.f_267362_.m_267711_(partialTick) > 0.005F;
        }
        BbModel.Animation automatic = moving ? model.animation("walk") : model.animation("idle");
        if (automatic == null) return new AnimationSelection(null, 0.0F);
        // Tick age plus partial tick, divided by 20, gives seconds. A looping clip wraps, so tick
        // 50 with a 2 second clip plays at 0.5. A non-looping clip holds its last frame.
        float worldTime = (entity.f_19797_ + partialTick) / 20.0F;
        return new AnimationSelection(automatic, automatic.loop() ? wrap(worldTime, automatic.length()) : Math.min(worldTime, automatic.length()));
    }

    /**
     * Returns time modulo length, or 0 for a zero or negative length, which keeps a zero length
     * from producing a NaN remainder. For example, 5.5 with length 2 gives 1.5.
     */
    private static float wrap(float time, float length) {
        if (length <= 0.0F) return 0.0F;
        return time % length;
    }

    /**
     * Seen from the vertex, the steps apply innermost first: shift by minus the origin, scale,
     * animated rotation, rest rotation, shift back by the origin, then animated offset. Rotation
     * and scale therefore pivot on the node's origin. Children are rendered before the pop, so
     * they inherit this transform.
     */
    private static void renderNode(BbModel model, BbModel.Node node, LivingEntity entity, BbModel.Animation animation, float time, float partialTick, PoseStack pose, VertexConsumer consumer, int light) {
        pose.m_85836_();
        // Channels missing from the clip default to zero offset, zero rotation and unit scale,
        // which is also the pose used when no animation is selected.
        BbModel.Vec3 position = animation == null ? BbModel.Vec3.ZERO : animation.sample(node.uuid(), "position", time, BbModel.Vec3.ZERO);
        BbModel.Vec3 rotation = animation == null ? BbModel.Vec3.ZERO : animation.sample(node.uuid(), "rotation", time, BbModel.Vec3.ZERO);
        BbModel.Vec3 scale = animation == null ? BbModel.Vec3.ONE : animation.sample(node.uuid(), "scale", time, BbModel.Vec3.ONE);

        if (model.usesVanillaZombieAnimation()) {
            // The procedural swing is added to any sampled rotation rather than replacing it.
            rotation = rotation.add(vanillaZombieOffset(node.name(), entity, partialTick));
        }

        // Origins and animated positions are in sixteenths of a block; dividing by 16 converts
        // them to block units.
        float ox = node.origin().x() / 16.0F;
        float oy = node.origin().y() / 16.0F;
        float oz = node.origin().z() / 16.0F;
        pose.m_252880_(position.x() / 16.0F, position.y() / 16.0F, position.z() / 16.0F);
        pose.m_252880_(ox, oy, oz);
        rotate(pose, node.rotation());
        rotate(pose, rotation);
        pose.m_85841_(scale.x(), scale.y(), scale.z());
        pose.m_252880_(-ox, -oy, -oz);

        for (BbModel.Cube cube : node.cubes()) {
            BbModel.Face face = cube.faces().get("north");
            // Headless models mark glowing cubes by texture region. A north face whose first UV
            // corner is at or beyond (64, 96) is drawn at full brightness 0xF000F0 instead of the
            // world light.
            boolean spectral = model.id().startsWith("headless_") && face != null && face.u1() >= 64.0F && face.v1() >= 96.0F;
            renderCube(model, cube, pose, consumer, spectral ? 0xF000F0 : light);
        }
        for (BbModel.Node child : node.children()) {
            renderNode(model, child, entity, animation, time, partialTick, pose, consumer, light);
        }
        pose.m_85849_();
    }

    /**
     * Returns extra rotation in degrees for a part recognised by name. Legs swing opposite each
     * other by cos(age * 0.6662) * 26 times a strength, and arms swing at 0.7 of that, opposite
     * the leg on the same side. Strength is horizontal speed times 4, capped at 1, so at 0.1
     * blocks per tick the strength is 0.4 and the peak leg swing is about 10.4 degrees.
     */
    private static BbModel.Vec3 vanillaZombieOffset(String rawName, LivingEntity entity, float partialTick) {
        String name = normalizePartName(rawName);
        float age = entity.f_19797_ + partialTick;
        float velocity = (float) Math.sqrt(entity.m_20184_().m_165925_());
        float moveStrength = Mth.m_14036_(velocity * 4.0F, 0.0F, 1.0F);
        float walk = Mth.m_14089_(age * 0.6662F) * 26.0F * moveStrength;

        // Head pitch is clamped to plus or minus 45. Head yaw is taken relative to the body,
        // wrapped into -180..180, then clamped to plus or minus 60.
        if (isHead(name)) {
            float bodyYaw = Mth.m_14179_(partialTick, entity.f_20884_, entity.f_20883_);
            float headYaw = Mth.m_14177_(Mth.m_14179_(partialTick, entity.f_20886_, entity.f_20885_) - bodyYaw);
            float headPitch = Mth.m_14036_(entity.m_5686_(partialTick), -45.0F, 45.0F);
            return new BbModel.Vec3(headPitch, Mth.m_14036_(headYaw, -60.0F, 60.0F), 0.0F);
        }
        // The checks run in this order, so a name matching several patterns takes the first match;
        // a name holding left, arm and leg is treated as a left leg.
        if (leftLeg(name)) return new BbModel.Vec3(-walk, 0.0F, 0.0F);
        if (rightLeg(name)) return new BbModel.Vec3(walk, 0.0F, 0.0F);
        if (leftArm(name)) return new BbModel.Vec3(walk * 0.7F, 0.0F, 0.0F);
        if (rightArm(name)) return new BbModel.Vec3(-walk * 0.7F, 0.0F, 0.0F);
        return BbModel.Vec3.ZERO;
    }

    /**
     * Null becomes empty and matches no part. Other names are lower-cased, with spaces and hyphens
     * turned into underscores, so "Left Arm" and "left-arm" both become left_arm.
     */
    private static String normalizePartName(String raw) {
        return raw == null ? "" : raw.toLowerCase(Locale.ROOT).replace(' ', '_').replace('-', '_');
    }
    private static boolean isHead(String n) { return n.equals("head") || n.equals("head0") || n.equals("head_0") || n.startsWith("head_"); }
    /**
     * For arms and legs alike, suffix 1 is the left side and suffix 0 the right.
     */
    private static boolean leftArm(String n) { return n.equals("arm1") || n.equals("arm_1") || n.equals("l_arm") || n.equals("leftarm") || n.equals("left_arm") || (n.contains("left") && n.contains("arm")); }
    private static boolean rightArm(String n) { return n.equals("arm0") || n.equals("arm_0") || n.equals("r_arm") || n.equals("rightarm") || n.equals("right_arm") || (n.contains("right") && n.contains("arm")); }
    private static boolean leftLeg(String n) { return n.equals("leg1") || n.equals("leg_1") || n.equals("l_leg") || n.equals("leftleg") || n.equals("left_leg") || (n.contains("left") && n.contains("leg")); }
    private static boolean rightLeg(String n) { return n.equals("leg0") || n.equals("leg_0") || n.equals("r_leg") || n.equals("rightleg") || n.equals("right_leg") || (n.contains("right") && n.contains("leg")); }

    /**
     * Applies the cube's own rotation about its origin only when some angle is non-zero, then
     * emits faces from its from and to corners in block units. Each face gets its four corners
     * counter-clockwise as seen from outside, starting at its lower-left, plus its outward normal.
     */
    public static void renderCube(BbModel model, BbModel.Cube cube, PoseStack pose, VertexConsumer consumer, int light) {
        pose.m_85836_();
        if (cube.rotation().x() != 0.0F || cube.rotation().y() != 0.0F || cube.rotation().z() != 0.0F) {
            float ox = cube.origin().x() / 16.0F;
            float oy = cube.origin().y() / 16.0F;
            float oz = cube.origin().z() / 16.0F;
            pose.m_252880_(ox, oy, oz);
            rotate(pose, cube.rotation());
            pose.m_252880_(-ox, -oy, -oz);
        }

        float x0 = cube.from().x() / 16.0F;
        float y0 = cube.from().y() / 16.0F;
        float z0 = cube.from().z() / 16.0F;
        float x1 = cube.to().x() / 16.0F;
        float y1 = cube.to().y() / 16.0F;
        float z1 = cube.to().z() / 16.0F;

        face(model, cube, "north", pose, consumer, light, 0, 0, -1, x1, y0, z0, x0, y0, z0, x0, y1, z0, x1, y1, z0);
        face(model, cube, "south", pose, consumer, light, 0, 0, 1, x0, y0, z1, x1, y0, z1, x1, y1, z1, x0, y1, z1);
        face(model, cube, "west", pose, consumer, light, -1, 0, 0, x0, y0, z0, x0, y0, z1, x0, y1, z1, x0, y1, z0);
        face(model, cube, "east", pose, consumer, light, 1, 0, 0, x1, y0, z1, x1, y0, z0, x1, y1, z0, x1, y1, z1);
        face(model, cube, "up", pose, consumer, light, 0, 1, 0, x0, y1, z1, x1, y1, z1, x1, y1, z0, x0, y1, z0);
        face(model, cube, "down", pose, consumer, light, 0, -1, 0, x0, y0, z0, x1, y0, z0, x1, y0, z1, x0, y0, z1);

        pose.m_85849_();
    }

    /**
     * A face missing from the cube's face map is skipped. UV pixels are divided by the texture
     * size, so u 32 on a 64-wide texture becomes 0.5.
     */
    private static void face(BbModel model, BbModel.Cube cube, String faceName, PoseStack pose, VertexConsumer consumer, int light, float nx, float ny, float nz, float ax, float ay, float az, float bx, float by, float bz, float cx, float cy, float cz, float dx, float dy, float dz) {
        BbModel.Face uv = cube.faces().get(faceName);
        if (uv == null) return;
        float u0 = uv.u1() / model.textureWidth();
        float v0 = uv.v1() / model.textureHeight();
        float u1 = uv.u2() / model.textureWidth();
        float v1 = uv.v2() / model.textureHeight();

        // Keep the UVs aligned with the Blockbench face corners.
        PoseStack.Pose current = pose.m_85850_();
        Matrix4f matrix = current.m_252922_();
        Matrix3f normal = current.m_252943_();
        // Corners a, b, c and d take (u0, v1), (u1, v1), (u1, v0) and (u0, v0), so the rectangle's
        // v0 edge lands on the face's upper corners.
        vertex(consumer, matrix, normal, ax, ay, az, u0, v1, nx, ny, nz, light);
        vertex(consumer, matrix, normal, bx, by, bz, u1, v1, nx, ny, nz, light);
        vertex(consumer, matrix, normal, cx, cy, cz, u1, v0, nx, ny, nz, light);
        vertex(consumer, matrix, normal, dx, dy, dz, u0, v0, nx, ny, nz, light);
    }

    private static void vertex(VertexConsumer out, Matrix4f pose, Matrix3f normal, float x, float y, float z, float u, float v, float nx, float ny, float nz, int light) {
        // Every vertex is opaque white with no overlay, and its position and normal are
        // transformed by the current pose; the last call ends the vertex.
        out.m_252986_(pose, x, y, z).m_6122_(255, 255, 255, 255).m_7421_(u, v).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(normal, nx, ny, nz).m_5752_();
    }

    /**
     * Angles are in degrees and applied Z, then Y, then X, so vertices turn about X first and Z
     * last; zero angles are skipped.
     */
    private static void rotate(PoseStack pose, BbModel.Vec3 rotation) {
        if (rotation.z() != 0.0F) pose.m_252781_(Axis.f_252403_.m_252977_(rotation.z()));
        if (rotation.y() != 0.0F) pose.m_252781_(Axis.f_252436_.m_252977_(rotation.y()));
        if (rotation.x() != 0.0F) pose.m_252781_(Axis.f_252529_.m_252977_(rotation.x()));
    }

    /**
     * A null animation means the rest pose; time is in seconds into the clip.
     */
    private record AnimationSelection(BbModel.Animation animation, float time) {}
    private BbModelRenderer() {}
}
