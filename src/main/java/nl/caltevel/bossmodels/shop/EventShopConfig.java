/*
 * Keeps the event shop's settings in a JSON file under the config directory, holds the parsed copy
 * in a shared volatile snapshot, and runs purchases against that snapshot. installDefaults creates
 * the file if it is absent, runs three one-time migrations that each check for a marker file next
 * to the config, and then calls reload to parse the result into SETTINGS. buy reads the snapshot
 * once, finds the offer, counts and removes currency stacks from the player, and hands over the
 * reward. It returns a PurchaseResult that carries the new balance.
 */
package nl.caltevel.bossmodels.shop;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.FMLPaths;

public final class EventShopConfig {
    /**
     * Pretty printing spreads the written JSON over many lines, so people can edit the config file
     * by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Volatile, so a reload on one thread publishes a whole new Settings to other threads. It
     * starts as the built-in defaults, so get() has a value before the first successful reload.
     */
    private static volatile Settings SETTINGS = defaults();

    private EventShopConfig() {
    }

    /**
     * Built fresh on every call. Every marker, backup and temp file is resolved as a sibling of
     * this path.
     */
    public static Path file() {
        return FMLPaths.CONFIGDIR.get().resolve("caltevel-bossmodels").resolve("event_shop.json");
    }

    /**
     * The order matters. The file must exist before the migrations read it.
     * activatePatientZeroOnce must run before the two expansions because it replaces the whole
     * item list. reload runs last so the snapshot matches the migrated file. Any exception skips
     * the remaining steps and is only logged, and SETTINGS keeps its previous value.
     */
    public static void installDefaults() {
        try {
            Files.createDirectories(file().getParent());
            if (!Files.exists(file())) {
                // CREATE_NEW makes this write fail instead of overwriting if the file appeared
                // after the exists check.
                Files.writeString(file(), GSON.toJson(defaults()), StandardCharsets.UTF_8, StandardOpenOption.CREATE_NEW);
            }
            // On a fresh install the file already holds defaults(). Each migration then finds
            // nothing new to add, but it still writes its marker, so later starts skip it.
            activatePatientZeroOnce();
            expandPatientZeroOnce();
            expandPatientZero072Once();
            reload();
        } catch (Exception e) {
            System.err.println("[CalteVelBossModels] Event shop setup failed: " + e.getMessage());
        }
    }

    /**
     * If the file is missing or unparsable, the exception is logged and the previous snapshot
     * stays. Empty content parses to null and becomes defaults(). Keys missing from the file keep
     * the Settings field initializers.
     */
    public static void reload() {
        try {
            Settings s = GSON.fromJson(Files.readString(file(), StandardCharsets.UTF_8), Settings.class);
            SETTINGS = s == null ? defaults() : s;
            // Guards against an explicit "items": null in the JSON, so buy and open can iterate
            // the list without a null check.
            if (SETTINGS.items == null) SETTINGS.items = new ArrayList<>();
        } catch (Exception e) {
            System.err.println("[CalteVelBossModels] Event shop reload failed: " + e.getMessage());
        }
    }

    public static Settings get() {
        return SETTINGS;
    }

    /**
     * Appends the addExpansion072 group to the current file, keyed by item ID, so offers already
     * present are left untouched, including ones the user edited. The new JSON goes to a temp file
     * that is then moved over the config.
     */
    private static void expandPatientZero072Once() throws IOException {
        Path marker = file().resolveSibling(".patient-zero-rewards-v072");
        if (Files.exists(marker)) return;
        String original = Files.readString(file());
        JsonObject json = JsonParser.parseString(original).getAsJsonObject();
        // A missing or non-array "items" counts as empty, so all 15 offers of the group get
        // appended.
        JsonArray items = json.has("items") && json.get("items").isJsonArray() ? json.getAsJsonArray("items") : new JsonArray();
        Set<String> ids = new HashSet<>();
        // Collects the existing IDs. Entries that are not objects or have no "item" key stay in
        // the array but cannot block an append.
        for (JsonElement entry : items) if (entry.isJsonObject() && entry.getAsJsonObject().has("item")) ids.add(entry.getAsJsonObject().get("item").getAsString());
        Settings extras = new Settings();
        addExpansion072(extras);
        // ids.add returns false for an ID already seen, so each offer is appended only when its ID
        // is new.
        for (ShopItem offer : extras.items) if (ids.add(offer.item)) items.add(GSON.toJsonTree(offer));
        json.add("items", items);
        Path backup = file().resolveSibling("event_shop.before-v072.json");
        // The backup keeps the file as it was before this step first ran. An existing backup is
        // never overwritten.
        if (!Files.exists(backup)) Files.writeString(backup, original, StandardOpenOption.CREATE_NEW);
        Path temp = file().resolveSibling("event_shop.v072.tmp");
        Files.writeString(temp, GSON.toJson(json));
        Files.move(temp, file(), StandardCopyOption.REPLACE_EXISTING);
        // The marker is written last, so a failure earlier makes the step run again on the next
        // start. Re-running adds nothing, because the ID check skips offers that were already
        // appended.
        Files.writeString(marker, "15 new rewards appended; existing offers and settings retained." , StandardOpenOption.CREATE_NEW);
    }
    /**
     * Does the same ID-keyed merge for the addExpansion group, but writes the config file directly
     * instead of going through a temp file.
     */
    private static void expandPatientZeroOnce() throws IOException {
        Path marker = file().resolveSibling(".patient-zero-rewards-v071");
        if (Files.exists(marker)) return;
        String original = Files.readString(file());
        JsonObject json = JsonParser.parseString(original).getAsJsonObject();
        JsonArray items = json.has("items") && json.get("items").isJsonArray() ? json.getAsJsonArray("items") : new JsonArray();
        Set<String> ids = new HashSet<>();
        for (JsonElement entry : items) if (entry.isJsonObject() && entry.getAsJsonObject().has("item")) ids.add(entry.getAsJsonObject().get("item").getAsString());
        Settings extras = new Settings();
        addExpansion(extras);
        for (ShopItem offer : extras.items) if (ids.add(offer.item)) items.add(GSON.toJsonTree(offer));
        json.add("items", items);
        Path backup = file().resolveSibling("event_shop.before-v071.json");
        if (!Files.exists(backup)) Files.writeString(backup, original, StandardOpenOption.CREATE_NEW);
        Files.writeString(file(), GSON.toJson(json));
        Files.writeString(marker, "Additional rewards installed; previous offers and settings retained.", StandardOpenOption.CREATE_NEW);
    }

    /**
     * Replaces the whole config with defaults() and carries over only active and columns. Every
     * other field, including custom offers, is dropped, and the original text survives only in the
     * backup. Example: a file with active false, columns 5 and two custom offers becomes the 37
     * default offers with active false and columns 5.
     */
    private static void activatePatientZeroOnce() throws IOException {
        Path marker = file().resolveSibling(".patient-zero-event-v1");
        if (Files.exists(marker)) return;
        String original = Files.readString(file(), StandardCharsets.UTF_8);
        Settings previous = GSON.fromJson(original, Settings.class);
        // Gson yields null for empty content. Throwing here keeps such a file in place instead of
        // replacing it.
        if (previous == null) throw new IOException("Invalid existing event shop; not replacing it");
        Path backup = file().resolveSibling("event_shop.before-patient-zero.json");
        if (!Files.exists(backup)) Files.writeString(backup, original, StandardCharsets.UTF_8, StandardOpenOption.CREATE_NEW);
        Settings replacement = defaults();
        replacement.active = previous.active;
        replacement.columns = previous.columns;
        Path temp = file().resolveSibling("event_shop.patient-zero.tmp");
        Files.writeString(temp, GSON.toJson(replacement), StandardCharsets.UTF_8);
        Files.move(temp, file(), StandardCopyOption.REPLACE_EXISTING);
        Files.writeString(marker, "Patient Zero defaults installed. Future manual shop edits are retained.", StandardCharsets.UTF_8, StandardOpenOption.CREATE_NEW);
    }

    public static int currencyCount(ServerPlayer player) {
        Item currency = resolveItem(SETTINGS.currency);
        // An unresolvable currency ID means the player holds none of it.
        if (currency == null) return 0;
        int total = 0;
        // Sums the matching stacks across two stack collections reached through the player. remove
        // walks the same two collections in the same order, so the count and the removal agree.
        for (ItemStack stack : player.m_150109_().f_35974_) if (stack.m_150930_(currency)) total += stack.m_41613_();
        for (ItemStack stack : player.m_150109_().f_35976_) if (stack.m_150930_(currency)) total += stack.m_41613_();
        return total;
    }

    /**
     * Takes one reference to SETTINGS, so a concurrent reload cannot mix two configs within one
     * purchase. The first enabled offer with an exact ID match wins, so a later duplicate ID is
     * never sold. Every failure returns a message plus the current balance, or 0 when the currency
     * is invalid.
     */
    public static PurchaseResult buy(ServerPlayer player, String itemId) {
        Settings s = SETTINGS;
        if (!s.active) return new PurchaseResult(false, "Event shop is currently closed.", currencyCount(player));
        ShopItem offer = s.items.stream().filter(x -> x.enabled && x.item.equals(itemId)).findFirst().orElse(null);
        if (offer == null) return new PurchaseResult(false, "That item is not available.", currencyCount(player));
        Item currency = resolveItem(s.currency), reward = resolveItem(offer.item);
        if (currency == null) return new PurchaseResult(false, "Configured shop currency is invalid.", 0);
        if (reward == null) return new PurchaseResult(false, "Configured shop item is invalid.", currencyCount(player));
        // A negative configured price clamps to 0, which makes the offer free.
        int price = Math.max(0, offer.price);
        // Example: with a balance of 30 and a price of 35 the purchase is refused and nothing is
        // removed.
        if (currencyCount(player) < price) return new PurchaseResult(false, "Not enough " + s.currencyName + ".", currencyCount(player));
        // The balance was checked just above, so remove can take the full price.
        remove(player, currency, price);
        // An amount of 0 or less still yields a stack of one.
        ItemStack result = new ItemStack(reward, Math.max(1, offer.amount));
        // When the first call returns false, the same stack is passed to the second call instead.
        if (!player.m_36356_(result)) player.m_36176_(result, false);
        return new PurchaseResult(true, "Purchased " + offer.displayName + ".", currencyCount(player));
    }

    /**
     * Shrinks matching stacks until amount units are taken. It finishes the first collection
     * before the second and takes at most each stack's size. Example: amount 35 over three stacks
     * of 16 takes 16, 16 and then 3. It relies on the caller having checked the balance.
     */
    private static void remove(ServerPlayer p, Item item, int amount) {
        int left = amount;
        for (ItemStack stack : p.m_150109_().f_35974_) {
            if (left <= 0) break;
            if (stack.m_150930_(item)) {
                int take = Math.min(left, stack.m_41613_());
                stack.m_41774_(take);
                left -= take;
            }
        }
        for (ItemStack stack : p.m_150109_().f_35976_) {
            if (left <= 0) break;
            if (stack.m_150930_(item)) {
                int take = Math.min(left, stack.m_41613_());
                stack.m_41774_(take);
                left -= take;
            }
        }
        p.m_150109_().m_6596_();
    }

    /**
     * A malformed ID throws from the ResourceLocation constructor and is caught. Both that case
     * and an ID the registry lacks return null, which callers treat as invalid.
     */
    private static Item resolveItem(String id) {
        try {
            ResourceLocation key = new ResourceLocation(id);
            return BuiltInRegistries.f_257033_.m_7804_(key) ? BuiltInRegistries.f_257033_.m_7745_(key) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds a new instance on each call, so callers may change it. It includes the same two
     * groups the migrations append, so on a fresh install every ID is already present.
     */
    public static Settings defaults() {
        Settings s = new Settings();
        add(s, "containment_mask", "Containment Mask", 35);
        add(s, "containment_jacket", "Containment Jacket", 75);
        add(s, "containment_pants", "Containment Pants", 60);
        add(s, "containment_boots", "Containment Boots", 40);
        add(s, "research_backpack", "Research Backpack", 65);
        add(s, "six_month_survivor_cape", "6 Month Survivor Cape", 90);
        add(s, "containment_baton", "Containment Baton", 45);
        add(s, "quarantine_blade", "Quarantine Blade", 80);
        add(s, "research_injector", "Research Injector", 8);
        addExpansion(s);
        addExpansion072(s);
        return s;
    }

    private static void addExpansion(Settings s) {
        add(s, "field_medic_mask", "Field Medic Mask", 35);
        add(s, "field_medic_jacket", "Field Medic Jacket", 65);
        add(s, "field_medic_pants", "Field Medic Pants", 50);
        add(s, "field_medic_boots", "Field Medic Boots", 35);
        add(s, "outbreak_guard_helmet", "Outbreak Guard Helmet", 60);
        add(s, "outbreak_guard_vest", "Outbreak Guard Vest", 100);
        add(s, "outbreak_guard_pants", "Outbreak Guard Pants", 80);
        add(s, "outbreak_guard_boots", "Outbreak Guard Boots", 55);
        add(s, "source_hunter_cape", "Source Hunter Cape", 100);
        add(s, "antidote_kit", "Antidote Kit", 10);
        add(s, "recon_scanner", "Recon Scanner", 85);
        add(s, "containment_beacon", "Containment Beacon", 35);
        add(s, "specimen_display", "Specimen Display", 45);
    }

    private static void addExpansion072(Settings s) {
        add(s, "hazmat_hood", "Hazmat Hood", 50);
        add(s, "hazmat_jacket", "Hazmat Jacket", 85);
        add(s, "hazmat_pants", "Hazmat Pants", 65);
        add(s, "hazmat_boots", "Hazmat Boots", 45);
        add(s, "zero_operative_helmet", "Zero Operative Helmet", 60);
        add(s, "zero_operative_vest", "Zero Operative Vest", 100);
        add(s, "zero_operative_pants", "Zero Operative Pants", 80);
        add(s, "zero_operative_boots", "Zero Operative Boots", 55);
        add(s, "quarantine_barricade", "Quarantine Barricade", 30);
        add(s, "biohazard_drum", "Biohazard Drum", 30);
        add(s, "research_terminal", "Research Terminal", 55);
        add(s, "sample_freezer", "Sample Freezer", 40);
        add(s, "zero_memorial", "Zero Memorial", 65);
        add(s, "zombiefied_potion", "Zombiefied Potion", 35);
        add(s, "source_spitter", "Source Spitter", 120);
    }

    /**
     * Sets its own title, subtitle, currency and accent colour. The other colours and columns keep
     * the Settings defaults.
     */
    public static Settings halloweenDefaults() {
        Settings s = new Settings();
        s.title = "HALLOWEEN EVENT SHOP";
        s.subtitle = "Trade event tokens for limited Halloween rewards";
        s.currency = "caltevel_bossmodels:halloween_token";
        s.currencyName = "Halloween Tokens";
        s.accentColor = "#F0781D";
        add(s, "pumpkin_mask", "Pumpkin Mask", 35);
        add(s, "witch_hat", "Witch Hat", 45);
        add(s, "ghost_hood", "Ghost Hood", 45);
        add(s, "skeleton_helmet", "Skeleton Helmet", 50);
        add(s, "scarecrow_hat", "Scarecrow Hat", 50);
        add(s, "vampire_coat", "Vampire Coat", 85);
        add(s, "haunted_jacket", "Haunted Jacket", 75);
        add(s, "bloody_pants", "Bloody Pants", 60);
        add(s, "pumpkin_boots", "Pumpkin Boots", 55);
        add(s, "candy_bucket", "Candy Bucket", 15);
        add(s, "pumpkin_carver", "Pumpkin Carver", 20);
        add(s, "haunted_lantern", "Haunted Lantern", 30);
        add(s, "bone_club", "Bone Club", 30);
        add(s, "scythe", "Scythe", 90);
        add(s, "trick_or_treat_bag", "Trick or Treat Bag", 25);
        add(s, "cursed_book", "Cursed Book", 65);
        add(s, "event_chainsaw", "Event Chainsaw", 110);
        add(s, "devil_horns", "Devil Horns", 40);
        add(s, "corrupted_halo", "Corrupted Halo", 60);
        add(s, "halloween_backpack", "Halloween Backpack", 70);
        add(s, "shoulder_raven", "Shoulder Raven", 55);
        add(s, "lantern_backpack", "Lantern Backpack", 80);
        add(s, "spider_shoulder_pet", "Spider Shoulder Pet", 55);
        add(s, "candy_pouch", "Candy Pouch", 30);
        add(s, "tombstone_cape", "Tombstone Cape", 75);
        add(s, "mystery_treat", "Mystery Treat", 20);
        return s;
    }
    /**
     * Prefixes the mod namespace and always sets amount 1 and enabled.
     */
    private static void add(Settings s, String id, String name, int price) {
        s.items.add(new ShopItem("caltevel_bossmodels:" + id, name, price, 1, true));
    }

    /**
     * The field names are the JSON keys Gson reads and writes. Keys absent from the file keep
     * these initial values.
     */
    public static final class Settings {
        public boolean active = true;
        public String title = "PATIENT ZERO EVENT SHOP";
        public String subtitle = "6 Months of Survival — Patient Zero rewards";
        public String currency = "caltevel_bossmodels:patient_zero_token";
        public String currencyName = "Patient Zero Tokens";
        public String accentColor = "#C62828";
        public String backgroundColor = "#101116";
        public String panelColor = "#281416";
        public String textColor = "#FFF4E6";
        /**
         * Clamped to the range 2 to 6 when it is sent to the client.
         */
        public int columns = 4;
        /**
         * ArrayList is the declared type, so Gson builds a mutable list on reload.
         */
        public ArrayList<ShopItem> items = new ArrayList<>();
    }

    /**
     * Gson uses the no-arg constructor, so keys missing from an offer entry keep these initial
     * values.
     */
    public static final class ShopItem {
        public String item = "caltevel_bossmodels:mystery_treat";
        public String displayName = "Mystery Treat";
        public int price = 20;
        public int amount = 1;
        public boolean enabled = true;
        public ShopItem() {
        }

        public ShopItem(String item, String displayName, int price, int amount, boolean enabled) {
            this.item = item;
            this.displayName = displayName;
            this.price = price;
            this.amount = amount;
            this.enabled = enabled;
        }
    }

    /**
     * balance is the player's currency count after the attempt.
     */
    public record PurchaseResult(boolean success, String message, int balance) {
    }
}
