/*
 * Replaces normal player drawing for any player with the Zombiefied effect by a second player
 * renderer whose texture is always the zombiefied skin, and redraws the first-person arm with that
 * skin. The renderer is built once on the mod bus when layers are added; until then both hooks do
 * nothing.
 */
package nl.caltevel.bossmodels.client;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RenderArmEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import nl.caltevel.bossmodels.content.ZombiefiedEffect;

/** Draws players under the Zombiefied effect, and their first-person arm, with the zombiefied skin. */
@Mod.EventBusSubscriber(modid = "caltevel_bossmodels", value = Dist.CLIENT)
public final class ZombiefiedRenderer extends PlayerRenderer {
    private static final ResourceLocation SKIN = new ResourceLocation("caltevel_bossmodels",
            "textures/entity/zombiefied.png");
    /**
     * Shared instance, null until AddLayers has fired.
     */
    private static ZombiefiedRenderer renderer;
    /**
     * Re-entry guard, true while this class's renderer is drawing a player.
     */
    private static boolean rendering;

    private ZombiefiedRenderer(EntityRendererProvider.Context context) {
        // false selects the wide-arm player model rather than the slim one.
        super(context, false);
    }

    @Override
    public ResourceLocation m_5478_(AbstractClientPlayer player) {
        return SKIN;
    }

    @Mod.EventBusSubscriber(modid = "caltevel_bossmodels", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Setup {
        @SubscribeEvent
        public static void layers(EntityRenderersEvent.AddLayers e) {
            // A later firing of this event replaces the instance.
            renderer = new ZombiefiedRenderer(e.getContext());
        }
    }

    @SubscribeEvent
    public static void player(RenderPlayerEvent.Pre e) {
        // The nested render below posts its own Pre event; the rendering flag lets that one pass
        // to the normal path instead of recursing.
        if (rendering || renderer == null || !e.getEntity().m_21023_(ZombiefiedEffect.ZOMBIEFIED.get())) return;
        // Cancelling keeps the default renderer from also drawing the player.
        e.setCanceled(true);
        rendering = true;
        try {
            renderer.m_7392_((AbstractClientPlayer) e.getEntity(), e.getEntity().m_146908_(), e.getPartialTick(),
                    e.getPoseStack(), e.getMultiBufferSource(), e.getPackedLight());
        } finally {
            // Reset in finally so one failed render does not leave every later zombiefied player
            // drawn normally.
            rendering = false;
        }
    }

    @SubscribeEvent
    public static void arm(RenderArmEvent e) {
        if (renderer == null || !e.getPlayer().m_21023_(ZombiefiedEffect.ZOMBIEFIED.get())) return;
        e.setCanceled(true);
        // The model is also used for third-person drawing, so its swing, crouch and swim state and
        // the arm's rotations are reset before drawing the hand.
        PlayerModel<AbstractClientPlayer> model = renderer.m_7200_();
        model.f_102608_ = 0;
        model.f_102817_ = false;
        model.f_102818_ = 0;
        // Pose setup runs with all motion and time inputs at zero.
        model.m_6973_(e.getPlayer(), 0, 0, 0, 0, 0);
        ModelPart arm = e.getArm() == HumanoidArm.RIGHT ? model.f_102811_ : model.f_102812_;
        arm.f_104203_ = 0;
        arm.f_104204_ = 0;
        arm.f_104205_ = 0;
        // Forces the arm visible in case an earlier pose left it hidden.
        arm.f_104207_ = true;
        arm.m_104301_(e.getPoseStack(), e.getMultiBufferSource().m_6299_(RenderType.m_110446_(SKIN)),
                e.getPackedLight(), OverlayTexture.f_118083_);
    }
}
