/*
 * Builds the client-side table of Blockbench models from disk and swaps it in as one immutable
 * map. reloadFromDisk scans the models directory, where each subfolder and each loose .bbmodel
 * file yields one model, and then the folders under the content categories. For each file,
 * loadFile parses cubes, the group table, the outliner tree and the animations, then finds a PNG
 * and hands it to the client as a dynamic texture. All parsed models go into one insertion-ordered
 * map, which replaces MODELS only once the whole scan has finished.
 */
package nl.caltevel.bossmodels.client.bbmodel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.NativeImage;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.FMLPaths;

import nl.caltevel.bossmodels.content.ContentConfig;
import nl.caltevel.bossmodels.content.ContentModels;

/**
 * Minimal Blockbench loader.
 *
 * Supports elements/cubes, uv, origin/rotation, nested outliner groups, and rotation/scale/position keyframes.
 */
public final class BbModelRegistry {
    /**
     * Replaced as a whole by each reload and never changed in place, so readers see either the old
     * or the new complete map. Volatile makes a new map visible to other threads as soon as it is
     * assigned.
     */
    private static volatile Map<String, BbModel> MODELS = Map.of();

    private BbModelRegistry() {}

    /**
     * Every call resolves this from the config directory again. loadTexture compares against it to
     * detect loose models.
     */
    public static Path modelsDir() {
        return FMLPaths.CONFIGDIR.get().resolve("caltevel-bossmodels").resolve("models");
    }

    /**
     * The map returned is unmodifiable, and a later reload does not change it.
     */
    public static Map<String, BbModel> all() {
        return MODELS;
    }

    /**
     * The id is normalized the same way loadFile normalizes it, so "Boss Zombie" finds the model
     * stored as "boss_zombie". A null id returns null.
     */
    public static BbModel get(String id) {
        return id == null ? null : MODELS.get(normalize(id));
    }

    /**
     * Returns how many models ended up in the map after the latest load; an id loaded twice counts
     * once.
     */
    public static int reloadFromDisk() {
        // Runs before any scanning starts, including the content category scan further down.
        ContentModels.install();
        Path root = modelsDir();
        Map<String, BbModel> loaded = new LinkedHashMap<>();
        try {
            Files.createDirectories(root);
            // The readme is written only when none exists yet. An IOException here skips the whole
            // models-root scan, because it lands in the catch below.
            writeReadme(root);
            try (Stream<Path> folders = Files.list(root)) {
                // Subfolders are visited in the order the directory listing gives, which is
                // unsorted, unlike the content scan.
                folders.filter(Files::isDirectory).forEach(folder -> loadFolder(folder, loaded));
            }
            try (Stream<Path> files = Files.list(root)) {
                // Loose files are loaded after the folders. A loose "boss.bbmodel" and a folder
                // "boss" share the id "boss", so the loose file's model replaces the folder's. The
                // map keeps the first insertion position.
                files.filter(p -> Files.isRegularFile(p) && p.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".bbmodel"))
                        .forEach(file -> loadFile(file, root, stripExtension(file.getFileName().toString()), loaded));
            }
        } catch (Exception e) {
            // A failure here keeps whatever was parsed before it and still goes on to the content
            // categories.
            System.err.println("[CalteVelBossModels] Could not scan " + root + ": " + e.getMessage());
        }

        // Also load model folders from each content category directory.
        for (String category : new String[]{"items", "clothing", "mobs", "blocks"}) {
            Path content = ContentConfig.root().resolve(category);
            if (!Files.isDirectory(content)) continue;
            try (Stream<Path> folders = Files.list(content)) {
                // Sorting gives a stable order, so when two category folders normalize to the same
                // id, the one that sorts last wins. Content folders also replace any id that was
                // already loaded from the models root.
                folders.filter(Files::isDirectory).sorted().forEach(folder -> loadFolder(folder, loaded));
            } catch (IOException e) {
                System.err.println("[CalteVelBossModels] Content scan failed: " + e.getMessage());
            }
        }
        // The map is published only after every source has been scanned, so a half-finished reload
        // is never visible.
        MODELS = Collections.unmodifiableMap(loaded);
        System.out.println("[CalteVelBossModels] Loaded " + loaded.size() + " drop-in .bbmodel model(s) from " + root);
        return loaded.size();
    }

    /**
     * Picks one .bbmodel per folder and uses the folder name, not the file name, as the model id.
     */
    private static void loadFolder(Path folder, Map<String, BbModel> loaded) {
        try (Stream<Path> files = Files.list(folder)) {
            // A file named exactly "model.bbmodel" sorts first. Otherwise the lexicographically
            // smallest path is chosen, so in a folder with "b.bbmodel" and "a.bbmodel",
            // "a.bbmodel" is loaded.
            Optional<Path> bb = files
                    .filter(p -> p.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".bbmodel"))
                    .sorted(Comparator.comparingInt((Path p) -> p.getFileName().toString().equals("model.bbmodel") ? 0 : 1)
                            .thenComparing(Path::toString))
                    .findFirst();
            bb.ifPresent(path -> loadFile(path, folder, folder.getFileName().toString(), loaded));
        } catch (IOException e) {
            System.err.println("[CalteVelBossModels] Failed to read model folder " + folder + ": " + e.getMessage());
        }
    }

    /**
     * Any exception while parsing or loading the texture is logged, and the model is left out, so
     * one broken file never stops the others.
     */
    private static void loadFile(Path file, Path assetFolder, String rawId, Map<String, BbModel> loaded) {
        String id = normalize(rawId);
        // An empty raw id stays empty after normalizing and is skipped without logging.
        if (id.isBlank()) return;
        try {
            JsonObject json = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
            // Missing resolution values default to 64, so {"resolution":{"width":128}} gives 128
            // by 64. A non-numeric width throws and fails the file.
            int texW = intOr(json, "resolution", "width", 64);
            int texH = intOr(json, "resolution", "height", 64);

            Map<String, BbModel.Cube> cubes = parseCubes(json);
            Map<String, GroupInfo> groups = parseGroups(json);
            List<BbModel.Node> roots = parseOutliner(json, cubes, groups);
            Map<String, BbModel.Animation> animations = parseAnimations(json);
            // Parsing comes first, so a malformed file fails before any texture is handed to the
            // client.
            ResourceLocation texture = loadTexture(id, json, assetFolder);
            if (texture == null) throw new IllegalArgumentException("no PNG texture found next to/in bbmodel");
            // For a loose model the asset folder is the models root, so the one bossmodel.json
            // there applies to every loose model.
            String animationMode = readAnimationMode(assetFolder);

            // The same id replaces an earlier entry. Roots and animations are wrapped so the model
            // cannot be changed afterwards.
            loaded.put(id, new BbModel(id, texW, texH, texture, List.copyOf(roots),
                    Collections.unmodifiableMap(animations), animationMode));
            System.out.println("[CalteVelBossModels] Loaded model '" + id + "' (" + animations.size()
                    + " bbmodel animations, mode=" + animationMode + ")");
        } catch (Exception e) {
            System.err.println("[CalteVelBossModels] Failed to load " + file + ": " + e.getMessage());
        }
    }

    /**
     * Returns only one of two canonical strings, "bbmodel" or "vanilla_zombie". A missing file, a
     * missing key, bad JSON or any other value all give "vanilla_zombie".
     */
    private static String readAnimationMode(Path folder) {
        Path settings = folder.resolve("bossmodel.json");
        if (!Files.isRegularFile(settings)) return "vanilla_zombie";
        try {
            JsonObject json = JsonParser.parseString(Files.readString(settings, StandardCharsets.UTF_8)).getAsJsonObject();
            String mode = json.has("animation_mode") ? json.get("animation_mode").getAsString() : "vanilla_zombie";
            return "bbmodel".equalsIgnoreCase(mode) ? "bbmodel" : "vanilla_zombie";
        } catch (Exception ignored) {
            return "vanilla_zombie";
        }
    }

    /**
     * Group data from the top-level "groups" array, looked up by uuid when an outliner entry lacks
     * its own name, origin or rotation.
     */
    private record GroupInfo(String name, BbModel.Vec3 origin, BbModel.Vec3 rotation) {}

    private static Map<String, GroupInfo> parseGroups(JsonObject root) {
        Map<String, GroupInfo> out = new HashMap<>();
        // Files without a groups array give an empty table, and outliner objects must then carry
        // their own values.
        if (!root.has("groups") || !root.get("groups").isJsonArray()) return out;
        for (JsonElement el : root.getAsJsonArray("groups")) {
            if (!el.isJsonObject()) continue;
            JsonObject o = el.getAsJsonObject();
            String uuid = stringOr(o, "uuid", "");
            // Entries with no uuid cannot be looked up and are dropped. Later duplicates of a uuid
            // replace earlier ones.
            if (uuid.isBlank()) continue;
            out.put(uuid, new GroupInfo(
                    stringOr(o, "name", uuid),
                    vec(o.get("origin"), BbModel.Vec3.ZERO),
                    vec(o.get("rotation"), BbModel.Vec3.ZERO)
            ));
        }
        return out;
    }

    /**
     * Insertion order follows the elements array, which sets the order of cubes in the loose-cube
     * node.
     */
    private static Map<String, BbModel.Cube> parseCubes(JsonObject root) {
        Map<String, BbModel.Cube> out = new LinkedHashMap<>();
        JsonArray elements = root.has("elements") && root.get("elements").isJsonArray()
                ? root.getAsJsonArray("elements") : new JsonArray();
        for (JsonElement el : elements) {
            if (!el.isJsonObject()) continue;
            JsonObject e = el.getAsJsonObject();
            // A cube without a uuid gets a random one, so no outliner entry can match it and it
            // always ends up among the loose cubes.
            String uuid = stringOr(e, "uuid", UUID.randomUUID().toString());
            BbModel.Vec3 from = vec(e.get("from"), BbModel.Vec3.ZERO);
            BbModel.Vec3 to = vec(e.get("to"), BbModel.Vec3.ZERO);
            BbModel.Vec3 origin = vec(e.get("origin"), BbModel.Vec3.ZERO);
            BbModel.Vec3 rotation = vec(e.get("rotation"), BbModel.Vec3.ZERO);
            Map<String, BbModel.Face> faces = new HashMap<>();
            if (e.has("faces") && e.get("faces").isJsonObject()) {
                for (Map.Entry<String, JsonElement> faceEntry : e.getAsJsonObject("faces").entrySet()) {
                    JsonObject f = faceEntry.getValue().isJsonObject() ? faceEntry.getValue().getAsJsonObject() : null;
                    // Faces without a uv array of at least four entries are dropped, so the cube
                    // keeps only the faces that can be textured.
                    if (f == null || !f.has("uv") || !f.get("uv").isJsonArray()) continue;
                    JsonArray uv = f.getAsJsonArray("uv");
                    if (uv.size() >= 4) {
                        // Non-numeric uv entries become 0 through num, and entries past the fourth
                        // are ignored.
                        faces.put(faceEntry.getKey(), new BbModel.Face(num(uv.get(0)), num(uv.get(1)), num(uv.get(2)), num(uv.get(3))));
                    }
                }
            }
            out.put(uuid, new BbModel.Cube(uuid, from, to, origin, rotation, Collections.unmodifiableMap(faces)));
        }
        return out;
    }

    /**
     * Builds the root node list in outliner order, then adds one extra "__loose" root for cubes
     * the outliner never mentions.
     */
    private static List<BbModel.Node> parseOutliner(JsonObject root, Map<String, BbModel.Cube> cubes, Map<String, GroupInfo> groups) {
        List<BbModel.Node> roots = new ArrayList<>();
        Set<String> referenced = new HashSet<>();
        if (root.has("outliner") && root.get("outliner").isJsonArray()) {
            int i = 0;
            for (JsonElement item : root.getAsJsonArray("outliner")) {
                // The counter moves on for every top-level item, including bare cube ids, so the
                // third item gets "root_2" as its fallback uuid.
                BbModel.Node node = parseNode(item, cubes, groups, referenced, "root_" + (i++));
                if (node != null) roots.add(node);
            }
        }
        List<BbModel.Cube> loose = new ArrayList<>();
        // A cube is loose only if no node anywhere in the tree referenced it, because parseNode
        // records references during the whole recursion.
        for (BbModel.Cube cube : cubes.values()) if (!referenced.contains(cube.uuid())) loose.add(cube);
        if (!loose.isEmpty()) {
            roots.add(new BbModel.Node("__loose", "Loose Cubes", BbModel.Vec3.ZERO, BbModel.Vec3.ZERO, List.of(), List.copyOf(loose)));
        }
        return roots;
    }

    /**
     * Returns null for ids of unknown cubes and for items that are neither strings nor objects,
     * and callers drop those nulls.
     */
    private static BbModel.Node parseNode(JsonElement item, Map<String, BbModel.Cube> cubes, Map<String, GroupInfo> groups, Set<String> referenced, String fallbackUuid) {
        if (item.isJsonPrimitive() && item.getAsJsonPrimitive().isString()) {
            String uuid = item.getAsString();
            BbModel.Cube cube = cubes.get(uuid);
            if (cube == null) return null;
            referenced.add(uuid);
            // A bare cube id at top level becomes its own node with zero pivot and rotation, so
            // the cube keeps only its own origin and rotation.
            return new BbModel.Node("element_" + uuid, "element", BbModel.Vec3.ZERO, BbModel.Vec3.ZERO, List.of(), List.of(cube));
        }
        if (!item.isJsonObject()) return null;
        JsonObject o = item.getAsJsonObject();
        String uuid = stringOr(o, "uuid", fallbackUuid);
        GroupInfo group = groups.get(uuid);
        // Values written inline on the outliner object take priority, and the group table fills in
        // only missing keys. With neither, the name falls back to the uuid.
        String name = o.has("name") ? o.get("name").getAsString() : (group == null ? uuid : group.name());
        BbModel.Vec3 origin = o.has("origin") ? vec(o.get("origin"), BbModel.Vec3.ZERO) : (group == null ? BbModel.Vec3.ZERO : group.origin());
        BbModel.Vec3 rotation = o.has("rotation") ? vec(o.get("rotation"), BbModel.Vec3.ZERO) : (group == null ? BbModel.Vec3.ZERO : group.rotation());
        List<BbModel.Node> childNodes = new ArrayList<>();
        List<BbModel.Cube> ownCubes = new ArrayList<>();
        if (o.has("children") && o.get("children").isJsonArray()) {
            int i = 0;
            for (JsonElement child : o.getAsJsonArray("children")) {
                if (child.isJsonPrimitive() && child.getAsJsonPrimitive().isString()) {
                    String childId = child.getAsString();
                    // Unknown cube ids in children are skipped silently.
                    BbModel.Cube cube = cubes.get(childId);
                    if (cube != null) {
                        ownCubes.add(cube);
                        referenced.add(childId);
                    }
                } else {
                    // Only nested objects advance this counter, so in children ["cubeA", {...}]
                    // the object gets the fallback "<uuid>_0".
                    BbModel.Node parsed = parseNode(child, cubes, groups, referenced, uuid + "_" + (i++));
                    if (parsed != null) childNodes.add(parsed);
                }
            }
        }
        return new BbModel.Node(uuid, name, origin, rotation, List.copyOf(childNodes), List.copyOf(ownCubes));
    }

    /**
     * Animations are keyed by name, so a later animation with the same name replaces an earlier
     * one.
     */
    private static Map<String, BbModel.Animation> parseAnimations(JsonObject root) {
        Map<String, BbModel.Animation> out = new LinkedHashMap<>();
        if (!root.has("animations") || !root.get("animations").isJsonArray()) return out;
        for (JsonElement item : root.getAsJsonArray("animations")) {
            if (!item.isJsonObject()) continue;
            JsonObject a = item.getAsJsonObject();
            String name = stringOr(a, "name", "animation");
            float length = a.has("length") ? num(a.get("length")) : 0.0f;
            // Looping is set by a JSON true or by the string "loop" in any case. A JSON false
            // reads as "false" and does not loop.
            boolean loop = a.has("loop") && ((a.get("loop").isJsonPrimitive() && a.get("loop").getAsJsonPrimitive().isBoolean() && a.get("loop").getAsBoolean()) || "loop".equalsIgnoreCase(a.get("loop").getAsString()));
            Map<String, List<BbModel.Keyframe>> byNode = new HashMap<>();
            if (a.has("animators") && a.get("animators").isJsonObject()) {
                for (Map.Entry<String, JsonElement> animator : a.getAsJsonObject("animators").entrySet()) {
                    if (!animator.getValue().isJsonObject()) continue;
                    JsonObject animatorJson = animator.getValue().getAsJsonObject();
                    JsonArray frames = animatorJson.has("keyframes") && animatorJson.get("keyframes").isJsonArray()
                            ? animatorJson.getAsJsonArray("keyframes") : new JsonArray();
                    for (JsonElement frameEl : frames) {
                        if (!frameEl.isJsonObject()) continue;
                        JsonObject frame = frameEl.getAsJsonObject();
                        // The channel defaults to "rotation" and is lowercased, so "Position" and
                        // "position" share one track.
                        String channel = stringOr(frame, "channel", "rotation").toLowerCase(Locale.ROOT);
                        float time = frame.has("time") ? num(frame.get("time")) : 0.0f;
                        String interpolation = stringOr(frame, "interpolation", "linear");
                        BbModel.Vec3 value = BbModel.Vec3.ZERO;
                        if (frame.has("data_points") && frame.get("data_points").isJsonArray() && frame.getAsJsonArray("data_points").size() > 0) {
                            JsonElement point = frame.getAsJsonArray("data_points").get(0);
                            // Only the first data point is used. Each axis is parsed from its
                            // text, so "10" and 10 both give 10. A missing or unparsable axis
                            // becomes 1 for scale and 0 for other channels.
                            if (point.isJsonObject()) value = vecObject(point.getAsJsonObject(), channel.equals("scale") ? BbModel.Vec3.ONE : BbModel.Vec3.ZERO);
                        }
                        // Tracks are keyed as "<animator key>|<channel>", so one bone's rotation
                        // and scale keyframes stay in separate lists.
                        byNode.computeIfAbsent(animator.getKey() + "|" + channel, k -> new ArrayList<>())
                                .add(new BbModel.Keyframe(time, interpolation, value));
                        // Length grows to cover the latest keyframe. A declared length of 0 with
                        // keyframes at 0 and 1.5 gives 1.5.
                        length = Math.max(length, time);
                    }
                }
            }
            // The sort is stable, so keyframes with equal times keep their file order.
            for (List<BbModel.Keyframe> frames : byNode.values()) frames.sort(Comparator.comparingDouble(BbModel.Keyframe::time));
            // The 0.05 floor keeps the length above zero even when there are no keyframes and no
            // declared length.
            out.put(name, new BbModel.Animation(name, Math.max(length, 0.05f), loop, Collections.unmodifiableMap(byNode)));
        }
        return out;
    }

    private static ResourceLocation loadTexture(String id, JsonObject json, Path folder) throws Exception {
        byte[] bytes = null;
        try (Stream<Path> files = Files.list(folder)) {
            // The first PNG in the folder listing is used, and a PNG on disk takes priority over
            // any texture embedded in the .bbmodel. Loose models share the models root, so there
            // only a PNG whose name normalizes to the model id counts.
            boolean loose = folder.equals(modelsDir());
            Optional<Path> png = files.filter(p -> p.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".png"))
                    .filter(p -> !loose || normalize(stripExtension(p.getFileName().toString())).equals(id)).findFirst();
            if (png.isPresent()) bytes = Files.readAllBytes(png.get());
        }
        if (bytes == null && json.has("textures") && json.get("textures").isJsonArray()) {
            for (JsonElement texEl : json.getAsJsonArray("textures")) {
                if (!texEl.isJsonObject()) continue;
                JsonObject tex = texEl.getAsJsonObject();
                if (tex.has("source")) {
                    String source = tex.get("source").getAsString();
                    // Takes the first texture whose source contains "base64,", and decodes
                    // everything after those seven characters.
                    int marker = source.indexOf("base64,");
                    if (marker >= 0) {
                        bytes = Base64.getDecoder().decode(source.substring(marker + 7));
                        break;
                    }
                }
            }
        }
        if (bytes == null) return null;
        NativeImage image = NativeImage.m_85058_(new ByteArrayInputStream(bytes));
        // Dots in the id become underscores in the path, so "boss.v2" maps to "dynamic/boss_v2".
        ResourceLocation location = new ResourceLocation("caltevel_bossmodels", "dynamic/" + id.replace('.', '_'));
        // The DynamicTexture wraps the decoded image and is passed with the location through these
        // client calls.
        Minecraft.m_91087_().m_91097_().m_118495_(location, new DynamicTexture(image));
        return location;
    }

    /**
     * Writes the readme only when absent, and CREATE_NEW makes the write fail rather than
     * overwrite if the file appears in between.
     */
    private static void writeReadme(Path root) throws IOException {
        Path readme = root.resolve("README.txt");
        if (Files.exists(readme)) return;
        Files.writeString(readme, "CalteVel Boss Models\n\n"
                + "Drop-in layout:\nmodels/<model_id>/<model>.bbmodel\n"
                + "models/<model_id>/<texture>.png\n\n"
                + "Default animation mode is vanilla_zombie. This ignores Blockbench animation tracks and drives common bones (head/body/arm0/arm1/leg0/leg1) with normal Minecraft zombie movement.\n"
                + "Optional models/<model_id>/bossmodel.json:\n{\"animation_mode\":\"bbmodel\"}\n"
                + "Use that only when you want the custom Blockbench animations instead.\n\n"
                + "The texture may also be embedded in the .bbmodel.\n"
                + "Use /gzboss reload after changing files.\n"
                + "Use /gzboss testspawn <model_id> to test.\n", StandardCharsets.UTF_8, StandardOpenOption.CREATE_NEW);
    }

    /**
     * Reads an int from a nested object, for example resolution.width. The fallback is used when
     * the object or the key is missing, but a present non-numeric value throws.
     */
    private static int intOr(JsonObject root, String objectKey, String key, int fallback) {
        if (!root.has(objectKey) || !root.get(objectKey).isJsonObject()) return fallback;
        JsonObject o = root.getAsJsonObject(objectKey);
        return o.has(key) ? o.get(key).getAsInt() : fallback;
    }

    /**
     * Needs an array of at least three entries, ignores extra entries, and gives the fallback for
     * anything shorter or not an array.
     */
    private static BbModel.Vec3 vec(JsonElement el, BbModel.Vec3 fallback) {
        if (el == null || !el.isJsonArray()) return fallback;
        JsonArray a = el.getAsJsonArray();
        return a.size() >= 3 ? new BbModel.Vec3(num(a.get(0)), num(a.get(1)), num(a.get(2))) : fallback;
    }

    /**
     * Each axis falls back on its own, so {"x":"5"} with fallback ONE gives (5, 1, 1).
     */
    private static BbModel.Vec3 vecObject(JsonObject o, BbModel.Vec3 fallback) {
        return new BbModel.Vec3(value(o, "x", fallback.x()), value(o, "y", fallback.y()), value(o, "z", fallback.z()));
    }

    private static float value(JsonObject o, String key, float fallback) {
        if (!o.has(key)) return fallback;
        // Reads the value as text and parses it, so numeric strings work and anything unparsable
        // gives the fallback.
        try { return Float.parseFloat(o.get(key).getAsString()); } catch (Exception ignored) { return fallback; }
    }

    private static float num(JsonElement e) {
        // Unlike value, there is no caller-supplied fallback: anything unparsable, including JSON
        // null or an object, gives 0.
        try { return Float.parseFloat(e.getAsString()); } catch (Exception ignored) { return 0f; }
    }

    private static String stringOr(JsonObject o, String key, String fallback) {
        // A present key whose value is not a primitive makes getAsString throw, and that fails the
        // whole file.
        return o.has(key) ? o.get(key).getAsString() : fallback;
    }

    private static String stripExtension(String name) {
        int dot = name.lastIndexOf('.');
        // Removes only the last extension, so "boss.v2.bbmodel" gives "boss.v2". A name whose only
        // dot is the first character stays as it is.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    private static String normalize(String id) {
        // Lowercases and then turns every character outside a-z, 0-9, underscore, dot and dash
        // into an underscore, so "My Boss!" becomes "my_boss_".
        return id.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_.-]", "_");
    }
}
