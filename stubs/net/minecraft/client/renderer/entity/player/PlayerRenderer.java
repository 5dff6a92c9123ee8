// Stand-in for the host's PlayerRenderer: draws client players with the player model; fires RenderPlayerEvent around it.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    public PlayerRenderer(EntityRendererProvider.Context context, boolean slim) {
        // No render layers are added here, unlike the game's renderer, which also adds armour,
        // held item, arrow, cape and other layers.
        super(context, new PlayerModel<>(slim), 0.5f);
    }

    @Override
    public ResourceLocation m_5478_(AbstractClientPlayer player) {
        return player.getSkinTextureLocation();
    }

    // Posts RenderPlayerEvent.Pre (a cancel skips drawing) and Post around the living-entity drawing.
    @Override
    public void m_7392_(AbstractClientPlayer player, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        // Unlike the game's renderer, nothing sets the model's part visibility or arm poses from
        // the player's skin options before the event is posted and the model is drawn.
        cancelled = MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, this, partialTick, pose, buffers, light));
        if (cancelled) return;
        super.m_7392_(player, yaw, partialTick, pose, buffers, light);
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(player, this, partialTick, pose, buffers, light));
    }

    // First-person arms: the pose comes from the caller's pose stack only.
    public void renderRightHand(PoseStack pose, MultiBufferSource buffers, int light, AbstractClientPlayer player) {
        renderHand(pose, buffers, light, player, m_7200_().f_102811_, m_7200_().rightSleeve);
    }

    private void renderHand(PoseStack pose, MultiBufferSource buffers, int light, AbstractClientPlayer player, ModelPart arm, ModelPart sleeve) {
        PlayerModel<AbstractClientPlayer> model = m_7200_();
        model.f_102608_ = 0.0f;
        model.f_102817_ = false;
        model.f_102818_ = 0.0f;
        model.m_6973_(player, 0, 0, 0, 0, 0);
        ResourceLocation skin = m_5478_(player);
        arm.f_104203_ = 0.0f;
        arm.m_104301_(pose, buffers.m_6299_(RenderType.entitySolid(skin)), light, OverlayTexture.f_118083_);
        sleeve.f_104203_ = 0.0f;
        sleeve.m_104301_(pose, buffers.m_6299_(RenderType.m_110458_(skin)), light, OverlayTexture.f_118083_);
    }
}
