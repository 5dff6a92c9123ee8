package nl.caltevel.bossmodels.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import nl.caltevel.bossmodels.CalteVelBossModels;

/**
 * Parses every {@code bosses/*.json} resource as a {@link BossDefinition}.
 * Called on resource reload via {@link ClientEvents}.
 */
public final class BossDefinitionRegistry {
    /**
     * Replaced whole on each reload rather than changed in place; volatile makes the new map
     * visible to other threads at once.
     */
    private static volatile Map<ResourceLocation, BossDefinition> DEFINITIONS = Map.of();

    private BossDefinitionRegistry() {}

    /**
     * A file that fails (bad JSON, a non-object root, a missing or invalid geo/texture/animations,
     * a non-string animation_map value) is logged and skipped, and the other files still load.
     */
    public static void reload(ResourceManager manager) {
        Map<ResourceLocation, BossDefinition> out = new HashMap<>();
        Map<ResourceLocation, Resource> files = manager.m_214159_("bosses", p -> p.m_135815_().endsWith(".json"));
        for (Map.Entry<ResourceLocation, Resource> entry : files.entrySet()) {
            ResourceLocation file = entry.getKey();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(entry.getValue().m_215507_(), StandardCharsets.UTF_8))) {
                JsonObject obj = JsonParser.parseReader(reader).getAsJsonObject();
                // <namespace>:bosses/foo.json → <namespace>:foo
                String path = file.m_135815_();
                // Strips the folder and extension: mymod:bosses/ghoul.json becomes mymod:ghoul, so
                // ids are unique per file.
                ResourceLocation id = new ResourceLocation(file.m_135827_(),
                        path.substring("bosses/".length(), path.length() - ".json".length()));
                ResourceLocation geo = parseLocation(obj, "geo");
                ResourceLocation texture = parseLocation(obj, "texture");
                ResourceLocation animations = parseLocation(obj, "animations");
                // A file without a scale is drawn at scale 1.0.
                float scale = obj.has("scale") ? obj.get("scale").getAsFloat() : 1.0f;
                Map<String, String> animationMap = new LinkedHashMap<>();
                // A non-object animation_map is ignored, leaving an empty map so every key maps to
                // itself.
                if (obj.has("animation_map") && obj.get("animation_map").isJsonObject()) {
                    for (Map.Entry<String, JsonElement> anim : obj.getAsJsonObject("animation_map").entrySet()) {
                        animationMap.put(anim.getKey(), anim.getValue().getAsString());
                    }
                }
                out.put(id, new BossDefinition(id, geo, texture, animations, scale, Collections.unmodifiableMap(animationMap)));
            } catch (Exception e) {
                System.err.println("[CalteVelBossModels] Failed to load boss definition " + file + ": " + e.getMessage());
            }
        }
        // Files that failed simply do not appear, so lookups for them return null.
        DEFINITIONS = Collections.unmodifiableMap(out);
    }

    /**
     * Throws for a missing key or a value that does not parse as a resource location; reload
     * catches both and skips the file.
     */
    private static ResourceLocation parseLocation(JsonObject json, String key) {
        if (!json.has(key)) {
            throw new IllegalArgumentException("Missing required field '" + key + "'");
        }
        ResourceLocation loc = ResourceLocation.m_135820_(json.get(key).getAsString());
        if (loc == null) {
            throw new IllegalArgumentException("Invalid resource location for '" + key + "'");
        }
        return loc;
    }

    public static BossDefinition get(String modelId) {
        // Ids without a namespace default to this mod's namespace: "foo" looks up
        // "caltevel_bossmodels:foo".
        ResourceLocation loc = modelId.indexOf(':') >= 0
                ? ResourceLocation.m_135820_(modelId)
                : new ResourceLocation(CalteVelBossModels.MOD_ID, modelId);
        // An id with a colon that does not parse gives null here instead of an exception.
        if (loc == null) {
            return null;
        }
        // Null when no loaded file produced this id.
        return DEFINITIONS.get(loc);
    }

    public static Map<ResourceLocation, BossDefinition> all() {
        return DEFINITIONS;
    }
}
