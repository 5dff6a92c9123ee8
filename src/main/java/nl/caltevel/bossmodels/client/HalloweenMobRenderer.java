/*
 * Draws the Halloween mobs from their model data with hand-written animation. The mob's kind picks
 * a model, and the whole body turns to the interpolated body yaw. Ghost kinds bob, and the body
 * rolls while one mob counter is positive. Nodes are drawn recursively; a node's name picks extra
 * rotations from the walk cycle, elapsed ticks and the current action, added to the node's own
 * rotation about its pivot. Kinds without a model draw nothing of their own, report a zombie
 * texture, and still run the base renderer.
 */
package nl.caltevel.bossmodels.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import nl.caltevel.bossmodels.client.bbmodel.BbModel;
import nl.caltevel.bossmodels.client.bbmodel.BbModelRegistry;
import nl.caltevel.bossmodels.mobs.HalloweenMob;
import nl.caltevel.bossmodels.mobs.HalloweenMobs;

public final class HalloweenMobRenderer extends EntityRenderer<HalloweenMob> {
    public HalloweenMobRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.45F;
    }

    @Override
    public ResourceLocation m_5478_(HalloweenMob entity) {
        var model = BbModelRegistry.get(entity.kind.id());
        return model == null ? new ResourceLocation("minecraft", "textures/entity/zombie/zombie.png") : model.texture();
    }

    @Override
    public void m_7392_(HalloweenMob mob, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        var model = BbModelRegistry.get(mob.kind.id());
        if (model != null) {
            pose.m_85836_();
            float body = Mth.m_14189_(partialTick, mob.f_20884_, mob.f_20883_);
            pose.m_252781_(Axis.f_252436_.m_252977_(180.0F - body));
            float time = mob.f_19797_ + partialTick;
            if (mob.kind == HalloweenMobs.Kind.RESTLESS_GHOST || mob.kind == HalloweenMobs.Kind.CURSED_WRAITH) {
                // The bob is 0.1 block high, with a period of about 2π / 0.085 ≈ 74 ticks.
                pose.m_85837_(0.0, Math.sin(time * 0.085) * 0.10, 0.0);
            }
            if (mob.f_20919_ > 0) {
                // The roll grows 5 degrees per tick and is capped at 90, reached after 18 ticks.
                pose.m_252781_(Axis.f_252403_.m_252977_(Math.min(90.0F, (mob.f_20919_ + partialTick) * 5.0F)));
            }
            VertexConsumer buffer = buffers.m_6299_(RenderType.m_110458_(model.texture()));
            for (BbModel.Node node : model.roots()) draw(model, node, mob, time, partialTick, pose, buffer, light);
            pose.m_85849_();
        }
        // The base call runs for every mob, with or without a model.
        super.m_7392_(mob, yaw, partialTick, pose, buffers, light);
    }

    /**
     * Runs once per node per frame, so every value below is recomputed for each node; only nodes
     * whose names match a case get extra rotation.
     */
    private void draw(BbModel model, BbModel.Node node, HalloweenMob mob, float time, float partialTick,
                      PoseStack pose, VertexConsumer buffer, int light) {
        String name = node.name();
        boolean hound = mob.kind == HalloweenMobs.Kind.INFECTED_HOUND;
        boolean ghost = mob.kind == HalloweenMobs.Kind.RESTLESS_GHOST || mob.kind == HalloweenMobs.Kind.CURSED_WRAITH;
        boolean goblin = mob.kind == HalloweenMobs.Kind.GLOOM_GOBLIN;
        float walk = mob.f_267362_.m_267711_(partialTick);
        // walk scales swing size and phase drives the cycle; the multiplier makes hounds and
        // goblins cycle faster than other kinds.
        float phase = mob.f_267362_.m_267590_(partialTick) * (hound ? 1.05F : goblin ? 1.15F : 0.7F);
        float rotX = 0.0F, rotY = 0.0F, rotZ = 0.0F;
        // Action 2 lasts 30 ticks, others 12. t runs from 0 to 1 and then holds, strike is sin(tπ)
        // with its peak at t = 0.5, and windup reaches 1 at t = 0.46 for action 2 only. Example:
        // action 2 at age 12 gives t = 0.4, windup ≈ 0.87, strike ≈ 0.95.
        float actionLength = mob.action() == 2 ? 30.0F : 12.0F;
        float t = Math.min(1.0F, (mob.animationAge + partialTick) / actionLength);
        float strike = (float) Math.sin(t * Math.PI);
        float windup = mob.action() == 2 ? Math.min(1.0F, t / 0.46F) : 0;

        if (name.equals("body")) {
            rotX = hound ? Math.min(5.0F, walk * 4.0F) : goblin ? -7.0F : 0.0F;
            rotZ = (float) Math.sin(time * 0.07) * (ghost ? 3 : 1);
            pose.m_85837_(0.0, Math.sin(phase * 2.0F) * walk * (hound ? 0.025 : 0.018), 0.0);
            if (mob.action() == 2) {
                // The body leans back during the windup and forward after t = 0.46; at t = 0.4
                // that is about -8.7 degrees.
                rotX += t < 0.46 ? -10.0F * windup : 12.0F * strike;
            }
        }
        if (name.equals("head")) {
            // The head turn is head yaw minus body yaw, wrapped and clamped to ±45 degrees, so the
            // head never turns further than that from the body.
            float delta = Mth.m_14177_(Mth.m_14189_(partialTick, mob.f_20886_, mob.f_20885_)
                    - Mth.m_14189_(partialTick, mob.f_20884_, mob.f_20883_));
            rotY = Mth.m_14036_(delta, -45.0F, 45.0F);
            rotX = -Mth.m_14179_(partialTick, mob.f_19860_, mob.m_146909_()) * 0.65F;
            if (hound) rotX += Math.sin(time * 0.11) * 3.0;
        }
        if (name.startsWith("leg_")) {
            // Legs ending in "l" and the others swing half a cycle apart, so they alternate.
            rotX = (float) Math.cos(phase + (name.endsWith("l") ? 0.0 : Math.PI)) * walk * (goblin ? 38 : 26);
        }
        if (name.startsWith("front_") || name.startsWith("back_")) {
            // The "_lower" suffix is left out of the side check, so "front_r_lower" stays right.
            boolean left = name.replace("_lower", "").contains("_l"), front = name.startsWith("front");
            // Front-left matches back-right and front-right matches back-left, giving a diagonal
            // gait. Lower segments only bend while the sine is positive, so they never flex the
            // other way.
            double diagonal = phase + (left == front ? 0.0 : Math.PI);
            rotX = (float) Math.cos(diagonal) * walk * 34.0F;
            if (name.endsWith("lower")) rotX = (float) Math.max(0.0, Math.sin(diagonal)) * walk * 35.0F;
        }
        if (name.equals("tail")) {
            rotY = (float) Math.sin(time * 0.16) * 14.0F;
            rotZ = (float) Math.cos(time * 0.12) * 5.0F;
        }
        if (name.equals("jaw")) {
            // The jaw rests a few degrees open and opens up to 27 more at the strike peak during
            // any nonzero action.
            rotX = 4.0F + (float) Math.sin(time * 0.13) * 2.0F + (mob.action() != 0 ? strike * 27.0F : 0);
        }
        if (name.startsWith("arm_")) {
            boolean left = name.endsWith("l");
            float side = left ? -1.0F : 1.0F;
            if (ghost) {
                rotX = (float) Math.sin(time * 0.08 + side) * 9.0F;
                rotZ += side * (4.0F + (float) Math.sin(time * 0.06) * 6.0F);
            } else {
                rotX = -(float) Math.cos(phase + (left ? 0.0 : Math.PI)) * walk * 25.0F;
                rotZ += side * 2.0F;
            }
            if (mob.action() == 1) {
                // Action 1 swings the left arm three times as far as the right: 75 against 25
                // degrees at the peak.
                rotX += strike * (left ? 75 : 25);
                rotY += side * strike * 24.0F;
            }
            if (mob.action() == 2) {
                // Ghost arms rise with the windup and hold there; other kinds pull back 55 degrees
                // times windup until t = 0.46, then swing by the strike curve.
                rotX += ghost ? windup * 45.0F : t < 0.46 ? -55.0F * windup : 65.0F * strike;
                rotZ += side * strike * (ghost ? 17 : 8);
            }
            if (mob.action() == 4) rotX += strike * 65.0F;
        }
        if (name.startsWith("cloth_")) {
            // Names starting with "cloth_" must end in a whole number, since parseInt reads the
            // rest; that number offsets each layer's sway phase.
            int layer = Integer.parseInt(name.substring(6));
            rotX = (float) Math.sin(time * 0.09 + layer * 0.7) * 7.0F;
            rotZ = (float) Math.cos(time * 0.07 + layer) * 5.0F;
            rotX += walk * 8.0F;
            if (mob.action() == 2) rotZ += Math.sin(layer) * strike * 10.0;
        }
        if (name.startsWith("lantern_")) {
            rotX = (float) Math.sin(time * 0.10) * 10.0F + walk * (float) Math.sin(phase) * 14.0F;
            rotZ = (float) Math.sin(time * 0.075 + 1.0) * 7.0F;
        }
        if (name.equals("hat")) {
            rotZ = (float) Math.sin(phase) * walk * 6.0F;
            rotX = (float) Math.sin(time * 0.06) * 2.0F;
        }

        // Rotate around the node's pivot, then draw its mesh and children
        pose.m_85836_();
        var pivot = node.origin();
        pose.m_252880_(pivot.x() / 16.0F, pivot.y() / 16.0F, pivot.z() / 16.0F);
        pose.m_252781_(Axis.f_252403_.m_252977_(node.rotation().z() + rotZ));
        pose.m_252781_(Axis.f_252436_.m_252977_(node.rotation().y() + rotY));
        pose.m_252781_(Axis.f_252529_.m_252977_(node.rotation().x() + rotX));
        pose.m_252880_(-pivot.x() / 16.0F, -pivot.y() / 16.0F, -pivot.z() / 16.0F);
        // Each node's mesh comes from StaticModelMesh, while the decoration path renders cubes one
        // by one.
        StaticModelMesh.node(model, node).draw(pose, buffer, light);
        for (BbModel.Node child : node.children()) draw(model, child, mob, time, partialTick, pose, buffer, light);
        pose.m_85849_();
    }
}
