/*
 * Plays a client-side ground-slam effect. slam records a wave of block fragments sampled around
 * the impact point; the client tick spawns an expanding ring of red dust for it, and the level
 * render draws each fragment as a flattened copy of its block that rises and falls. Waves share
 * one static list, capped at eight and pruned after 30 ticks or a level change. Client entities
 * bound to a patient_zero_event_stage model also get PatientZeroHealth.ensure each tick.
 */
package nl.caltevel.bossmodels.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import nl.caltevel.bossmodels.content.PatientZeroHealth;

import org.joml.Vector3f;

@Mod.EventBusSubscriber(modid = "caltevel_bossmodels", value = Dist.CLIENT)
public final class PatientZeroEffects {
    /**
     * delay is the number of ticks after the wave's start before this fragment begins to rise.
     */
    private record Fragment(BlockState state, BlockPos ground, double delay) {}
    private record Wave(ClientLevel level, double x, double y, double z, float radius, long start,
                        List<Fragment> fragments) {}

    /**
     * Kept oldest first, which the eight-wave cap relies on when it removes index 0.
     */
    private static final List<Wave> WAVES = new ArrayList<>();
    private static final DustParticleOptions RED = new DustParticleOptions(new Vector3f(0.9f, 0.025f, 0.035f), 1.6f);

    public static void slam(double x, double y, double z, float range) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // A NaN or infinite range is ignored; finite ranges are clamped to 0.5..16 blocks.
        if (level == null || !Float.isFinite(range)) return;
        range = Math.max(0.5f, Math.min(16f, range));
        List<Fragment> fragments = new ArrayList<>();
        Set<BlockPos> used = new HashSet<>();
        for (int i = 0; i < 36; i++) {
            // golden-angle spiral spreads the sample points evenly over the disc
            double angle = i * 2.399963229728653;
            // The square root keeps sample density even over the area; point 0 sits at range/6 and
            // point 35 at the full range.
            double radius = range * Math.sqrt((i + 1) / 36.0);
            BlockPos ground = BlockPos.m_274561_(x + Math.cos(angle) * radius, y - .1, z + Math.sin(angle) * radius);
            // Steps down at most three blocks through positions with no collision shape to reach
            // the ground under the sample.
            for (int down = 0; down < 3 && level.m_8055_(ground).m_60812_(level, ground).m_83281_(); down++) {
                ground = ground.m_7495_();
            }
            BlockState state = level.m_8055_(ground);
            // Skips air, blocks with block entities, blocks holding fluid and positions already
            // taken, so a wave has at most 36 fragments.
            if (!state.m_60795_() && !state.m_155947_() && state.m_60819_().m_76178_() && used.add(ground)) {
                // Delay grows with distance, reaching 10 ticks at the rim, so fragments ripple
                // outward.
                fragments.add(new Fragment(state, ground, radius / range * 10.0));
            }
        }
        if (WAVES.size() >= 8) WAVES.remove(0);
        // start is the level's game time; tick and render measure each wave's age from it.
        WAVES.add(new Wave(level, x, y, z, range, level.m_46467_(), fragments));
    }

    @SubscribeEvent
    public static void health(LivingEvent.LivingTickEvent e) {
        if (!e.getEntity().m_9236_().f_46443_) return;
        ClientBossState.Binding binding = ClientBossState.get(e.getEntity().m_19879_());
        if (binding != null && binding.modelId().startsWith("patient_zero_event_stage")) {
            PatientZeroHealth.ensure(e.getEntity());
        }
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // Drops waves from another level (all of them when no level is loaded), waves older than
        // 30 ticks, and waves whose start lies ahead of the current time. 30 ticks outlasts the
        // last fragment, which ends at delay 10 plus 18 ticks.
        WAVES.removeIf(wave -> wave.level != level || level.m_46467_() - wave.start > 30
                || level.m_46467_() < wave.start);
        if (level == null) return;
        for (Wave w : WAVES) {
            long age = level.m_46467_() - w.start;
            // Rings are emitted on even ages from 0 to 20, eleven per wave.
            if (age > 20 || age % 2 != 0) continue;
            // The radius grows linearly from 0.3 to range + 0.3; with range 8 at age 10 it is 0.3
            // + 4 = 4.3 blocks.
            double radius = .3 + w.radius * age / 20.0;
            for (int i = 0; i < 48; i++) {
                double a = Math.PI * 2 * i / 48.0;
                double px = w.x + Math.cos(a) * radius;
                double pz = w.z + Math.sin(a) * radius;
                level.m_7106_(RED, px, w.y + .15, pz, 0, .015, 0);
            }
        }
    }

    @SubscribeEvent
    public static void render(RenderLevelStageEvent e) {
        if (e.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS || WAVES.isEmpty()) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;
        PoseStack pose = e.getPoseStack();
        Vec3 camera = e.getCamera().m_90583_();
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        for (Wave w : WAVES) {
            // Removal only runs on the client tick, so waves from another level are skipped here
            // too.
            if (w.level != mc.f_91073_) continue;
            // Adding the partial tick makes the motion smooth between ticks.
            double age = mc.f_91073_.m_46467_() - w.start + e.getPartialTick();
            for (Fragment f : w.fragments) {
                // Each fragment animates for 18 ticks from its delay, with t running from 0 to 1.
                double t = (age - f.delay) / 18.0;
                if (t < 0 || t > 1) continue;
                // A half sine lifts the fragment to 0.95 blocks at t 0.5 and lowers it back to
                // zero.
                double lift = Math.sin(t * Math.PI) * .95;
                pose.m_85836_();
                // Positions are camera-relative; the 0.06 inset with 0.88 scale centres the copy
                // over the block, and y 0.76 with 0.25 height puts a thin slab just at the block's
                // top face.
                pose.m_85837_(f.ground.m_123341_() + .06 - camera.f_82479_, f.ground.m_123342_() + .76 + lift - camera.f_82480_,
                        f.ground.m_123343_() + .06 - camera.f_82481_);
                pose.m_85841_(.88f, .25f, .88f);
                // Light is sampled at the position above the ground block, where the slab is
                // drawn.
                mc.m_91289_().m_110912_(f.state, pose, buffers,
                        LevelRenderer.m_109541_(mc.f_91073_, f.ground.m_7494_()), OverlayTexture.f_118083_);
                pose.m_85849_();
            }
        }
        // Flushes what was buffered so the fragments are drawn within this stage.
        buffers.m_109911_();
    }

    private PatientZeroEffects() {}
}
