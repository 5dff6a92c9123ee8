// Stand-in for the host's HumanoidModel: head, hat, body, arms and legs posed by walking, looking, swinging and crouching.
package net.minecraft.client.model;

import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart f_102808_;
    public final ModelPart f_102809_;
    public final ModelPart f_102810_;
    public final ModelPart f_102811_;
    public final ModelPart f_102812_;
    public final ModelPart f_102813_;
    public final ModelPart f_102814_;
    public boolean f_102817_;
    public float f_102818_;

    // inflate grows every box, e.g. 0.5 and 1.0 for the inner and outer armour layers.
    public HumanoidModel(float inflate) {
        this(inflate, 4);
    }

    /**
     * Boxes are built in code here on a 64x64 texture; the host bakes the parts from layer
     * definitions.
     */
    protected HumanoidModel(float inflate, int armWidth) {
        f_102808_ = part(-4, -8, -4, 8, 8, 8, inflate, 0, 0);
        f_102809_ = part(-4, -8, -4, 8, 8, 8, inflate + 0.5f, 32, 0);
        f_102810_ = part(-4, 0, -2, 8, 12, 4, inflate, 16, 16);
        f_102811_ = part(1 - armWidth, -2, -2, armWidth, 12, 4, inflate, 40, 16);
        f_102812_ = part(-1, -2, -2, armWidth, 12, 4, inflate, 32, 48);
        f_102813_ = part(-2, 0, -2, 4, 12, 4, inflate, 0, 16);
        f_102814_ = part(-2, 0, -2, 4, 12, 4, inflate, 16, 48);
        resetPose();
    }

    protected static ModelPart part(float x, float y, float z, float w, float h, float d, float inflate, int u, int v) {
        return new ModelPart(List.of(new ModelPart.Cube(x, y, z, w, h, d, inflate, u, v, 64, 64)), Map.of());
    }

    // Standing pose: pivots at the neck, shoulders and hips, no rotation.
    protected void resetPose() {
        for (ModelPart part : parts()) {
            part.setPos(0, 0, 0);
            part.f_104203_ = part.f_104204_ = part.f_104205_ = 0;
        }
        f_102811_.setPos(-5, 2, 0);
        f_102812_.setPos(5, 2, 0);
        f_102813_.setPos(-1.9f, 12, 0);
        f_102814_.setPos(1.9f, 12, 0);
    }

    protected List<ModelPart> parts() {
        return List.of(f_102808_, f_102810_, f_102811_, f_102812_, f_102813_, f_102814_, f_102809_);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        resetPose();
        f_102808_.f_104204_ = (float) Math.toRadians(netHeadYaw);
        f_102808_.f_104203_ = (float) Math.toRadians(headPitch);
        // Arms swing against the leg on their side; legs swing in opposite phase.
        float swing = (float) Math.cos(limbSwing * 0.6662f);
        f_102811_.f_104203_ = -swing * limbSwingAmount;
        f_102812_.f_104203_ = swing * limbSwingAmount;
        f_102813_.f_104203_ = swing * 1.4f * limbSwingAmount;
        f_102814_.f_104203_ = -swing * 1.4f * limbSwingAmount;
        if (f_102608_ > 0.0f) {
            // The right arm chops down over the attack swing.
            f_102811_.f_104203_ -= (float) Math.sin(f_102608_ * Math.PI) * 1.2f;
            f_102810_.f_104204_ = (float) Math.sin(Math.sqrt(f_102608_) * Math.PI * 2) * 0.2f;
        }
        if (f_102817_) {
            // Crouching leans the body forward and pulls the legs back under it.
            f_102810_.f_104203_ = 0.5f;
            f_102811_.f_104203_ += 0.4f;
            f_102812_.f_104203_ += 0.4f;
            f_102808_.y = 4.2f;
            f_102810_.y = 3.2f;
            f_102811_.y = 5.2f;
            f_102812_.y = 5.2f;
            f_102813_.z = f_102814_.z = 4.0f;
            f_102813_.y = f_102814_.y = 12.2f;
        }
        if (f_102818_ > 0.0f) {
            // Swimming tips the head back toward level as the body lies down.
            f_102808_.f_104203_ = lerp(f_102818_, f_102808_.f_104203_, -(float) Math.PI / 4);
        }
        f_102809_.copyFrom(f_102808_);
    }

    private static float lerp(float t, float from, float to) {
        return from + t * (to - from);
    }

    // Copies the swing, crouch and swim state and every part's pose onto another humanoid model.
    public void copyPropertiesTo(HumanoidModel<?> other) {
        other.f_102608_ = f_102608_;
        other.f_102817_ = f_102817_;
        other.f_102818_ = f_102818_;
        other.f_102808_.copyFrom(f_102808_);
        other.f_102809_.copyFrom(f_102809_);
        other.f_102810_.copyFrom(f_102810_);
        other.f_102811_.copyFrom(f_102811_);
        other.f_102812_.copyFrom(f_102812_);
        other.f_102813_.copyFrom(f_102813_);
        other.f_102814_.copyFrom(f_102814_);
    }

    public void setAllVisible(boolean visible) {
        for (ModelPart part : parts()) part.f_104207_ = visible;
    }

    @Override
    public void m_7695_(PoseStack pose, VertexConsumer out, int light, int overlay, float red, float green, float blue, float alpha) {
        for (ModelPart part : parts()) part.render(pose, out, light, overlay, red, green, blue, alpha);
    }
}
