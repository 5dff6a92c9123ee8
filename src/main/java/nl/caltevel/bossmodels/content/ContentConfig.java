/*
 * Creates and reads the JSON gameplay definitions kept under the content folder in the Forge
 * config directory. installDefaults builds the folder tree and README, writes a definition.json
 * for each registered item and for the headless boss only where none exists, installs the bundled
 * models, and then calls reload. reload refreshes PatientZeroContent, rebuilds the boss settings
 * through readHeadless and refills the ITEMS map from each item or clothing folder. Other code
 * reads the results through item(id) and headless(). A missing or unreadable definition falls back
 * to defaultFor or to a new HeadlessSettings.
 */
package nl.caltevel.bossmodels.content;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import net.minecraft.world.item.Item;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.RegistryObject;

public final class ContentConfig {
    /**
     * Pretty printing keeps the generated definition files readable and easy to edit by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Keyed by folder name, which matches the registry key used when installDefaults created that
     * folder. reload clears and refills the map, so a lookup made during a reload can briefly get
     * defaults.
     */
    private static final Map<String, ItemSettings> ITEMS = new ConcurrentHashMap<>();

    public static Path root() { return FMLPaths.CONFIGDIR.get().resolve("caltevel-bossmodels").resolve("content"); }

    /**
     * Any exception stops the remaining steps, including the final reload, and is only printed.
     */
    public static void installDefaults() {
        try {
            for (String folder : new String[]{"mobs","items","clothing","blocks"}) Files.createDirectories(root().resolve(folder));
            // TRUNCATE_EXISTING rewrites the README on every call, so edits to it do not last.
            Files.writeString(root().resolve("README.txt"), """
GROUNZERO CONTENT
Drop one folder per content entry into mobs, items, clothing or blocks.
Edit definition.json for gameplay values. Put exported Blockbench .bbmodel, texture.png and optional animation.json beside it.
Run /gzcontent reload after changes. Registry ids supplied by this build remain stable. No global repeating scans are used.
""", StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
            for (Map.Entry<String, RegistryObject<Item>> e : GzContent.ALL.entrySet()) {
                boolean clothing = GzContent.CLOTHING_IDS.contains(e.getKey());
                Path dir = root().resolve(clothing ? "clothing" : "items").resolve(e.getKey());
                Files.createDirectories(dir);
                Path file = dir.resolve("definition.json");
                // Existing definitions are never overwritten, so values edited by users survive a
                // restart.
                if (!Files.exists(file)) Files.writeString(file, GSON.toJson(defaultFor(e.getKey(), clothing)), StandardCharsets.UTF_8);
            }
            Path bossDir = root().resolve("mobs/headless_survivor");
            Files.createDirectories(bossDir);
            Path bossFile = bossDir.resolve("definition.json");
            if (!Files.exists(bossFile)) Files.writeString(bossFile, GSON.toJson(new HeadlessSettings()), StandardCharsets.UTF_8);
            ContentModels.install();
                        PatientZeroContent.install();
            // Runs last so that it reads the files written above.
            reload();
        } catch (Exception e) { System.err.println("[CalteVelBossModels] Content setup failed: " + e.getMessage()); }
    }

    /**
     * A folder whose definition.json is missing or malformed is skipped and gets no entry. An
     * empty file makes fromJson return null, which ConcurrentHashMap rejects, and the catch skips
     * that folder too.
     */
    public static void reload() {
        PatientZeroContent.reload();
        // A fully built object is published with one volatile write, so headless() never sees one
        // that is half set up.
        HEADLESS = readHeadless(); ITEMS.clear();
        for (String folder : new String[]{"items","clothing"}) {
            Path base = root().resolve(folder);
            if (!Files.isDirectory(base)) continue;
            try (Stream<Path> dirs = Files.list(base)) {
                dirs.filter(Files::isDirectory).forEach(dir -> {
                    try (Reader r = Files.newBufferedReader(dir.resolve("definition.json"), StandardCharsets.UTF_8)) {
                        ITEMS.put(dir.getFileName().toString(), GSON.fromJson(r, ItemSettings.class));
                    } catch (Exception ignored) {}
                });
            } catch (Exception ignored) {}
        }
    }

    /**
     * getOrDefault builds the default even when an entry exists. The fallback always uses
     * clothing=false, so a clothing id with no loaded file gets protection 0 rather than 2.
     */
    public static ItemSettings item(String id) { return ITEMS.getOrDefault(id, defaultFor(id, false)); }

    private static volatile HeadlessSettings HEADLESS = new HeadlessSettings();
    public static HeadlessSettings headless() { return HEADLESS; }
    /**
     * Runs two migrations in order and rewrites the file after each one, so a later read skips
     * both. The result is then validated and clamped, and any failure returns built-in defaults.
     */
    private static HeadlessSettings readHeadless() {
        Path file = root().resolve("mobs/headless_survivor/definition.json");
        try {
            JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            // Upgrade older definitions in place, keeping a one-time backup of the previous file
            if (!json.has("harvestReworkVersion")) {
                Path backup = file.resolveSibling("definition.before-harvest-rework.backup");
                if (!Files.exists(backup)) Files.copy(file, backup);
                // Health is raised to at least 3000. For example, 2500 becomes 3000, while 5000
                // stays 5000.
                double oldHealth = json.has("health") ? json.get("health").getAsDouble() : 3000.0;
                json.addProperty("health", Math.max(3000.0, oldHealth));
                // These four values are overwritten whatever the file held.
                json.addProperty("meleeDamage", 8);
                json.addProperty("attackIntervalTicks", 30);
                json.addProperty("phase2AtPercent", 70);
                json.addProperty("phase3AtPercent", 35);
                json.addProperty("harvestReworkVersion", 1);
                // Version markers are not defaults to fill in: copying harvestCombatVersion here
                // would skip the combat upgrade below.
                for (Map.Entry<String, JsonElement> entry : GSON.toJsonTree(new HeadlessSettings()).getAsJsonObject().entrySet())
                    if (!json.has(entry.getKey()) && !entry.getKey().endsWith("Version")) json.add(entry.getKey(), entry.getValue());
                Files.writeString(file, GSON.toJson(json), StandardCharsets.UTF_8);
            }
            // Runs after the block above, so a file just migrated there, with meleeDamage forced
            // to 8, is raised to 12 here.
            if (!json.has("harvestCombatVersion")) {
                Path backup = file.resolveSibling("definition.before-combat-v081.backup");
                if (!Files.exists(backup)) Files.copy(file, backup);
                // Only values still at their previous defaults are replaced
                String[] keys = {"meleeDamage","chargeDamage","slamDamage","axeDamage","rootDamage","comboDamage"};
                double[] old = {8,9,7,6,4,5}, next = {12,14,11,12,7,8};
                // A value equal to the old default is replaced, and any other value is kept. For
                // example, chargeDamage 9 becomes 14, while a custom 10 stays 10.
                for (int i = 0; i < keys.length; i++) if (!json.has(keys[i]) || json.get(keys[i]).getAsDouble() == old[i])
                    json.addProperty(keys[i], next[i]);
                json.addProperty("pumpkinDamage", 12);
                json.addProperty("harvestCombatVersion", 1);
                JsonArray tokens = new JsonArray();
                // Only guaranteed drops that start with "halloween_token:" are kept. All other
                // guaranteed drops are dropped, and rareDrops is emptied on the next line.
                if (json.has("guaranteedDrops")) for (JsonElement drop : json.getAsJsonArray("guaranteedDrops"))
                    if (drop.getAsString().startsWith("halloween_token:")) tokens.add(drop);
                if (tokens.isEmpty()) tokens.add("halloween_token:12-24");
                json.add("guaranteedDrops", tokens);
                json.add("rareDrops", new JsonArray());
                Files.writeString(file, GSON.toJson(json), StandardCharsets.UTF_8);
            }
            HeadlessSettings s = GSON.fromJson(json, HeadlessSettings.class);
            // The file written by the migrations stays on disk even when these checks fail. For
            // example, phase2 70 with phase3 35 passes, but phase2 30 with phase3 35 throws, and
            // the defaults are used.
            if (s == null || !Double.isFinite(s.health) || s.health < 1 || s.phase3AtPercent <= 0
                    || s.phase2AtPercent <= s.phase3AtPercent || s.phase2AtPercent >= 100)
                throw new IllegalArgumentException("Invalid Headless health/stages");
            // Clamps values that would break the boss. An interval of 10 becomes 20, a ward
            // cooldown of 100 becomes 200, and pumpkin health of 5000 becomes 1000 while 0 becomes
            // 1.
            s.attackIntervalTicks = Math.max(20, s.attackIntervalTicks);
            s.wardCooldownTicks = Math.max(200, s.wardCooldownTicks);
            s.pumpkinHealth = Math.max(1, Math.min(1000, s.pumpkinHealth));
            return s;
        } catch (Exception e) {
            System.err.println("[GZContent] Headless config: " + e.getMessage());
            return new HeadlessSettings();
        }
    }

    /**
     * Ids owned by PatientZeroContent take its defaults. Any other id gets a title-cased name and
     * protection 2 if it is clothing, and a few ids get their own damage or effect. Any id
     * containing "carver" gets damage 7.
     */
    private static ItemSettings defaultFor(String id, boolean clothing) {
        if (PatientZeroContent.contains(id)) return PatientZeroContent.defaults(id);
        ItemSettings s = new ItemSettings(); s.displayName = title(id); s.protection = clothing ? 2 : 0;
        if (id.contains("carver")) s.damage = 7;
        if (id.equals("bone_club")) s.damage = 8;
        if (id.equals("scythe")) s.damage = 11;
        if (id.equals("event_chainsaw")) s.damage = 13;
        if (id.equals("spooky_apple")) { s.effect="speed"; s.effectSeconds=20; s.consumeOnUse=true; }
        return s;
    }
    /**
     * Splits on underscores and capitalises each part. For example, "event_chainsaw" becomes
     * "Event Chainsaw".
     */
    private static String title(String id) {
        StringBuilder b = new StringBuilder();
        for (String p : id.split("_")) b.append(Character.toUpperCase(p.charAt(0))).append(p.substring(1)).append(' ');
        return b.toString().trim();
    }

    /**
     * Gson maps these public field names one to one onto the keys in definition.json.
     */
    public static final class ItemSettings { public String displayName = "CalteVel Item", model = "model.bbmodel", texture = "embedded", effect = "none"; public double damage = 1, attackSpeed = -2.4, protection = 0, toughness = 0; public int durability = 0, cooldownSeconds = 0, effectSeconds = 0, effectAmplifier = 0; public boolean consumeOnUse = false; }
    /**
     * The defaults already carry both version markers and the migrated damage values, so a file
     * written fresh by installDefaults skips both migrations.
     */
    public static final class HeadlessSettings { public boolean enabled = true; public double health = 3000, meleeDamage = 12, phase2AtPercent = 70, phase3AtPercent = 35, chargeDamage = 14, slamDamage = 11, axeDamage = 12, rootDamage = 7, comboDamage = 8, pumpkinHealth = 24, pumpkinDamage = 12; public int harvestReworkVersion = 1, harvestCombatVersion = 1, wardCooldownTicks = 900, attackIntervalTicks = 30, minionCountPhase2 = 2, minionCountPhase3 = 3; public String[] guaranteedDrops = {"halloween_token:12-24"}, rareDrops = {}; }
    private ContentConfig() {}
}
