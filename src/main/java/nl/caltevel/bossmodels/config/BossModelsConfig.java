/*
 * Declares the mod's Forge configuration as two specs built once in a static initializer: a common
 * spec with the command-bridge switches and a client spec with the rendering switches. Each
 * setting is exposed as a public static handle that other code reads once the matching spec has
 * been registered.
 */
package nl.caltevel.bossmodels.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class BossModelsConfig {
    public static final ForgeConfigSpec COMMON_SPEC;
    public static final ForgeConfigSpec CLIENT_SPEC;

    /**
     * Common-side handles, all defined under the "mythic_bridge" section of COMMON_SPEC.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_MYTHIC_COMMAND_BRIDGE;
    public static final ForgeConfigSpec.BooleanValue ALLOW_VANILLA_ENTITY_REPLACEMENT;
    public static final ForgeConfigSpec.IntValue MAX_ANIMATION_NAME_LENGTH;
    public static final ForgeConfigSpec.BooleanValue DEBUG_SERVER;

    /**
     * Client-side handles, all defined under the "rendering" section of CLIENT_SPEC.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_CUSTOM_RENDERING;
    public static final ForgeConfigSpec.BooleanValue ENABLE_ANIMATIONS;
    public static final ForgeConfigSpec.DoubleValue GLOBAL_MODEL_SCALE;
    public static final ForgeConfigSpec.IntValue MAX_CUSTOM_RENDER_DISTANCE;
    public static final ForgeConfigSpec.BooleanValue SHOW_VANILLA_MODEL_ON_MISSING_ASSET;
    public static final ForgeConfigSpec.BooleanValue DEBUG_CLIENT;

    static {
        // Each handle is defined between push and pop so its key lands inside the section, and
        // build runs only after pop so the spec contains every define.
        ForgeConfigSpec.Builder common = new ForgeConfigSpec.Builder();
        common.push("mythic_bridge");
        ENABLE_MYTHIC_COMMAND_BRIDGE = common.comment("Allow /gzboss commands intended for MythicMobs/Skript console skills.")
            .define("enabled", true);
        ALLOW_VANILLA_ENTITY_REPLACEMENT = common.comment("Allow boss model bindings on vanilla living entities such as zombies.")
            .define("allowVanillaEntityReplacement", true);
        MAX_ANIMATION_NAME_LENGTH = common.comment("Safety limit for animation keys received from server-side skills.")
            .defineInRange("maxAnimationNameLength", 64, 8, 128);
        // The key "debug" appears again in the client spec without clashing, because the two live
        // in different specs.
        DEBUG_SERVER = common.comment("Extra server-side bridge logging.").define("debug", false);
        common.pop();
        COMMON_SPEC = common.build();

        ForgeConfigSpec.Builder client = new ForgeConfigSpec.Builder();
        client.push("rendering");
        ENABLE_CUSTOM_RENDERING = client.comment("Master switch for CalteVel custom boss rendering.")
            .define("enabled", true);
        ENABLE_ANIMATIONS = client.comment("Play custom GeckoLib boss animations.")
            .define("animations", true);
        GLOBAL_MODEL_SCALE = client.comment("Client-side global scale multiplier for all CalteVel boss models.")
            .defineInRange("globalScale", 1.0D, 0.1D, 5.0D);
        MAX_CUSTOM_RENDER_DISTANCE = client.comment("Maximum distance in blocks to use custom boss rendering. Beyond this, vanilla fallback may be used.")
            .defineInRange("maxRenderDistance", 128, 16, 512);
        SHOW_VANILLA_MODEL_ON_MISSING_ASSET = client.comment("Keep the vanilla entity visible when a boss model definition or asset is missing.")
            .define("vanillaFallbackOnMissingAsset", true);
        DEBUG_CLIENT = client.comment("Extra client-side renderer/asset logging.").define("debug", false);
        client.pop();
        CLIENT_SPEC = client.build();
    }

    /**
     * The class holds only static members, so the private constructor keeps it from being
     * instantiated.
     */
    private BossModelsConfig() {
    }
}
