/*
 * Sets the mod up when the loader builds it. GeckoLib is started first, then the mod's content and
 * effect registers are attached to the mod event bus and the common and client config files are
 * registered. After that the two network channels are opened, default content and shop settings
 * are put in place, and four server-side handler classes are subscribed to the game event bus.
 */
package nl.caltevel.bossmodels;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import nl.caltevel.bossmodels.config.BossModelsConfig;
import nl.caltevel.bossmodels.content.ContentConfig;
import nl.caltevel.bossmodels.content.GzContent;
import nl.caltevel.bossmodels.content.SourceSpitter;
import nl.caltevel.bossmodels.content.ZombiefiedEffect;
import nl.caltevel.bossmodels.network.BossNetwork;
import nl.caltevel.bossmodels.server.HeadlessSurvivor;
import nl.caltevel.bossmodels.server.PatientZero;
import nl.caltevel.bossmodels.server.ZombiefiedState;
import nl.caltevel.bossmodels.shop.EventShopConfig;
import nl.caltevel.bossmodels.shop.EventShopNetwork;

import software.bernie.geckolib.GeckoLib;

@Mod(CalteVelBossModels.MOD_ID)
public final class CalteVelBossModels {
    public static final String MOD_ID = "caltevel_bossmodels";

    public CalteVelBossModels() {
        GeckoLib.initialize();

        // Content and effect registers must be bound to this bus during construction, before the
        // loader fires its registration events.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        GzContent.register(modBus);
        ZombiefiedEffect.EFFECTS.register(modBus);

        ModLoadingContext.get().registerConfig(
                ModConfig.Type.COMMON,
                BossModelsConfig.COMMON_SPEC,
                "caltevel-bossmodels-common.toml"
        );
        ModLoadingContext.get().registerConfig(
                ModConfig.Type.CLIENT,
                BossModelsConfig.CLIENT_SPEC,
                "caltevel-bossmodels-client.toml"
        );

        BossNetwork.init();
        EventShopNetwork.init();
        ContentConfig.installDefaults();
        EventShopConfig.installDefaults();

        // Passing a class rather than an instance subscribes only its static handler methods.
        MinecraftForge.EVENT_BUS.register(HeadlessSurvivor.class);
        MinecraftForge.EVENT_BUS.register(PatientZero.class);
        MinecraftForge.EVENT_BUS.register(ZombiefiedState.class);
        MinecraftForge.EVENT_BUS.register(SourceSpitter.class);
    }
}
