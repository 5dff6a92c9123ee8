package nl.caltevel.bossmodels.client;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * A client-side boss model definition, loaded from a {@code bosses/*.json}
 * file in any loaded resource pack. Each file defines the geometry, texture,
 * animations, scale and animation-key map for one boss.
 *
 * <p>The animation-key map translates a stage-requested animation name to
 * the clip the model actually contains. Missing keys fall back to identity.
 */
public record BossDefinition(
        ResourceLocation id,
        ResourceLocation geo,
        ResourceLocation texture,
        ResourceLocation animations,
        float scale,
        Map<String, String> animationMap
) {
    /** Resolve a stage-requested animation name to the model-specific clip. */
    public String animation(String stageKey) {
        // Identity fallback: a stage key with no entry is used as the clip name, so "idle" maps to
        // "idle" unless remapped.
        return animationMap.getOrDefault(stageKey, stageKey);
    }
}
