/*
 * Client-only hooks on the mod event bus. At client setup they write any missing bundled models,
 * load the bbmodel registry from disk and give two content blocks a special render layer. On every
 * later resource reload they re-parse boss definitions and repeat the bundled-model install and
 * disk scan, in that order.
 */
package nl.caltevel.bossmodels.client;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.registries.RegistryObject;

import nl.caltevel.bossmodels.CalteVelBossModels;
import nl.caltevel.bossmodels.client.bbmodel.BbModelRegistry;
import nl.caltevel.bossmodels.client.bbmodel.BundledModels;
import nl.caltevel.bossmodels.content.GzContent;

@Mod.EventBusSubscriber(modid = CalteVelBossModels.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientEvents {
    private ClientEvents() {}

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Queued so it runs on the main client thread after parallel setup rather than on a loader
        // worker thread.
        event.enqueueWork(() -> {
            // Write the bundled models that are not on disk yet.
            BundledModels.installIfMissing();
            // Scan disk after the bundled defaults are written so the first
            // inventory frame already sees generated missing model files.
            BbModelRegistry.reloadFromDisk();

            // Each block is looked up by id and skipped when absent, so removing one from the
            // content table does not break setup.
            RegistryObject<Block> cobweb = GzContent.BLOCK_BY_ID.get("wall_cobweb");
            if (cobweb != null) {
                ItemBlockRenderTypes.setRenderLayer(cobweb.get(), RenderType.m_110463_());
            }

            RegistryObject<Block> banner = GzContent.BLOCK_BY_ID.get("halloween_banner");
            if (banner != null) {
                ItemBlockRenderTypes.setRenderLayer(banner.get(), RenderType.m_110463_());
            }
        });
    }

    @SubscribeEvent
    public static void onRegisterReloadListeners(RegisterClientReloadListenersEvent event) {
        event.registerReloadListener((ResourceManagerReloadListener) manager -> {
            // Boss definitions are parsed from the reloaded resource packs, while bbmodels are
            // rescanned from disk after missing bundled files are written again.
            BossDefinitionRegistry.reload(manager);
            BundledModels.installIfMissing();
            BbModelRegistry.reloadFromDisk();
        });
    }

}
