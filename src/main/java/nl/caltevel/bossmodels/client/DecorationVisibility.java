/*
 * Decides whether a decoration box is drawn: it must lie within 192 blocks of the camera and
 * inside the frustum saved from the latest level-render stage event. Before any frustum is saved,
 * every box in range counts as visible; with no client level loaded, none does.
 */
package nl.caltevel.bossmodels.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "caltevel_bossmodels", value = Dist.CLIENT)
public final class DecorationVisibility {
    private static Frustum frustum;

    @SubscribeEvent
    public static void frame(RenderLevelStageEvent event) { frustum = event.getFrustum(); }

    public static boolean visible(AABB box, Vec3 camera) {
        if (Minecraft.m_91087_().f_91073_ == null) return false;
        // Distance from the camera to the nearest point of the box on each axis
        double x = Math.max(box.f_82288_ - camera.f_82479_, Math.max(0.0, camera.f_82479_ - box.f_82291_));
        double y = Math.max(box.f_82289_ - camera.f_82480_, Math.max(0.0, camera.f_82480_ - box.f_82292_));
        double z = Math.max(box.f_82290_ - camera.f_82481_, Math.max(0.0, camera.f_82481_ - box.f_82293_));
        // Squared distances are compared to avoid a square root: a box 100 blocks off on x and 170
        // on z gives 10000 + 28900 = 38900, above 36864, so it is hidden.
        return x * x + y * y + z * z < 192 * 192.0 && (frustum == null || frustum.m_113029_(box));
    }

    private DecorationVisibility() {}
}
