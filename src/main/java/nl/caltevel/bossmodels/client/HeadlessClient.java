/*
 * On each living-entity tick, looks up the client boss binding for the entity's id and, when its
 * model id begins with "headless_survivor_stage", calls PatientZeroHealth.ensure on that entity;
 * unbound entities are skipped.
 */
package nl.caltevel.bossmodels.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import nl.caltevel.bossmodels.content.PatientZeroHealth;

@Mod.EventBusSubscriber(modid = "caltevel_bossmodels", value = Dist.CLIENT)
public final class HeadlessClient {
    @SubscribeEvent
    public static void health(LivingEvent.LivingTickEvent e) {
        ClientBossState.Binding binding = ClientBossState.get(e.getEntity().m_19879_());
        if (binding != null && binding.modelId().startsWith("headless_survivor_stage")) {
            PatientZeroHealth.ensure(e.getEntity());
        }
    }

    private HeadlessClient() {}
}
