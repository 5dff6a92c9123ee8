// Stand-in for the host's PlayerModel: the humanoid model plus the outer skin layer (sleeves, trousers, jacket).
package net.minecraft.client.model;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public final ModelPart leftSleeve;
    public final ModelPart rightSleeve;
    public final ModelPart leftPants;
    public final ModelPart rightPants;
    public final ModelPart jacket;

    // Slim models have 3-pixel arms.
    public PlayerModel(boolean slim) {
        // Builds its parts in code from the slim flag, while the game's PlayerModel takes a baked
        // root part; the ear and cloak parts are absent here.
        super(0.0f, slim ? 3 : 4);
        int arm = slim ? 3 : 4;
        rightSleeve = part(1 - arm, -2, -2, arm, 12, 4, 0.25f, 40, 32);
        leftSleeve = part(-1, -2, -2, arm, 12, 4, 0.25f, 48, 48);
        rightPants = part(-2, 0, -2, 4, 12, 4, 0.25f, 0, 32);
        leftPants = part(-2, 0, -2, 4, 12, 4, 0.25f, 0, 48);
        jacket = part(-4, 0, -2, 8, 12, 4, 0.25f, 16, 32);
        copyLayers();
    }

    @Override
    protected List<ModelPart> parts() {
        List<ModelPart> parts = new ArrayList<>(super.parts());
        // Null while the superclass constructor runs, before the layer parts exist.
        if (jacket != null) parts.addAll(List.of(leftPants, rightPants, leftSleeve, rightSleeve, jacket));
        return parts;
    }

    @Override
    protected void resetPose() {
        super.resetPose();
        if (jacket != null) copyLayers();
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        copyLayers();
    }

    private void copyLayers() {
        leftPants.copyFrom(f_102814_);
        rightPants.copyFrom(f_102813_);
        leftSleeve.copyFrom(f_102812_);
        rightSleeve.copyFrom(f_102811_);
        jacket.copyFrom(f_102810_);
    }
}
