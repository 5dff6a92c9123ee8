/*
 * Intercepts every living-entity render on the client. When custom rendering is on and the entity
 * has a binding whose model is loaded, it cancels the normal render and draws that model instead.
 * A bound entity without a loaded model is hidden unless the vanilla fallback is enabled. An
 * entity farther away than the configured distance keeps its vanilla model.
 */
package nl.caltevel.bossmodels.client.bbmodel;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import nl.caltevel.bossmodels.client.ClientBossState;
import nl.caltevel.bossmodels.config.BossModelsConfig;

@Mod.EventBusSubscriber(modid = "caltevel_bossmodels", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class BbRenderEvents {
    @SubscribeEvent
    public static void onRenderLiving(RenderLivingEvent.Pre<?, ?> event) {
        if (!BossModelsConfig.ENABLE_CUSTOM_RENDERING.get()) return;

        LivingEntity entity = event.getEntity();
        ClientBossState.Binding binding = ClientBossState.get(entity.m_19879_());
        if (binding == null) return;

        BbModel model = BbModelRegistry.get(binding.modelId());
        if (model == null) {
            if (!BossModelsConfig.SHOW_VANILLA_MODEL_ON_MISSING_ASSET.get()) event.setCanceled(true);
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        // With no local player, the distance check is skipped and the custom model is always
        // drawn.
        if (mc.f_91074_ != null) {
            int max = BossModelsConfig.MAX_CUSTOM_RENDER_DISTANCE.get();
            // Compares squared distance with the squared limit to avoid a square root; a limit of
            // 64 gives 4096.
            if (entity.m_20280_(mc.f_91074_) > (double) max * max) return;
        }

        event.setCanceled(true);
        BbModelRenderer.render(model, entity, binding, event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight(), event.getPartialTick());
    }
    private BbRenderEvents() {}
}
