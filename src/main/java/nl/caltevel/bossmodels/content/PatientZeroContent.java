/*
 * Holds the id lists for armor, items and blocks, builds default item settings from an id, and
 * loads the boss tuning from a JSON file under the content config root. install() creates that
 * file from BossSettings defaults when it is absent, then runs three one-time migrations and
 * finally reload(). Each migration is guarded by a marker file next to the definition and keeps a
 * backup of the text it replaced. reload() publishes a new BossSettings only when it passes
 * validation, so boss() returns either the defaults or the last valid file.
 */
package nl.caltevel.bossmodels.content;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** Patient Zero content ids, item defaults and boss tuning. */
public final class PatientZeroContent {
    public static final List<String> ARMOR = List.of("containment_mask", "containment_jacket", "containment_pants",
        "containment_boots", "research_backpack", "six_month_survivor_cape", "field_medic_mask", "field_medic_jacket",
        "field_medic_pants", "field_medic_boots", "outbreak_guard_helmet", "outbreak_guard_vest",
        "outbreak_guard_pants", "outbreak_guard_boots", "source_hunter_cape", "hazmat_hood", "hazmat_jacket",
        "hazmat_pants", "hazmat_boots", "zero_operative_helmet", "zero_operative_vest", "zero_operative_pants",
        "zero_operative_boots");
    public static final List<String> ITEMS = List.of("containment_baton", "quarantine_blade", "research_injector",
        "patient_zero_token", "antidote_kit", "recon_scanner", "zombiefied_potion", "source_spitter");
    public static final List<String> BLOCKS = List.of("containment_beacon", "specimen_display", "quarantine_barricade",
        "biohazard_drum", "research_terminal", "sample_freezer", "zero_memorial");
    /**
     * An id counts as content if it is in any of the three lists; each check is a linear scan of a
     * small immutable list.
     */
    public static boolean contains(String id) {
        return ARMOR.contains(id) || ITEMS.contains(id) || BLOCKS.contains(id);
    }
    public static ContentConfig.ItemSettings defaults(String id) {
        ContentConfig.ItemSettings s = new ContentConfig.ItemSettings();
        // The display name splits the id on underscores and capitalises each part, so
        // "quarantine_blade" becomes "Quarantine Blade". A double or leading underscore gives an
        // empty part, and charAt(0) would then throw.
        s.displayName = Arrays.stream(id.split("_")).map(p -> Character.toUpperCase(p.charAt(0)) + p.substring(1)).collect(Collectors.joining(" "));
        // Ids without a case fall to default and keep only the generated name plus the
        // ItemSettings field defaults; all block ids and patient_zero_token take that path.
        switch (id) {
            case "containment_baton" -> { s.damage=8; s.attackSpeed=-2.1; }
            case "quarantine_blade" -> { s.damage=11; s.attackSpeed=-2.6; }
            case "research_injector" -> { s.effect="regeneration"; s.effectSeconds=8; s.cooldownSeconds=20; s.consumeOnUse=true; }
            case "zombiefied_potion" -> { s.effectSeconds=30; s.consumeOnUse=true; }
            case "source_spitter" -> { s.damage=9; s.attackSpeed=-2.6; s.cooldownSeconds=6; s.effectSeconds=4; }
            case "antidote_kit" -> { s.cooldownSeconds=15; s.consumeOnUse=true; }
            case "recon_scanner" -> { s.cooldownSeconds=30; s.effectSeconds=8; }
            case "containment_mask" -> { s.protection=3; s.toughness=1; }
            case "field_medic_mask" -> { s.protection=2; s.toughness=1; }
            case "outbreak_guard_helmet" -> { s.protection=3; s.toughness=2; }
            case "containment_jacket" -> { s.protection=7; s.toughness=2; }
            case "field_medic_jacket" -> { s.protection=5; s.toughness=1; }
            case "outbreak_guard_vest", "zero_operative_vest" -> { s.protection=8; s.toughness=2; }
            case "containment_pants" -> { s.protection=5; s.toughness=1; }
            case "containment_boots" -> { s.protection=3; s.toughness=1; }
            case "research_backpack" -> { s.protection=4; s.toughness=1; }
            case "source_hunter_cape" -> { s.protection=3; s.toughness=1; }
            // This overrides the generated name, which would otherwise read "Six Month Survivor
            // Cape".
            case "six_month_survivor_cape" -> { s.displayName="6 Month Survivor Cape"; s.protection=2; s.toughness=1; }
            case "field_medic_pants" -> { s.protection=4; s.toughness=1; }
            case "field_medic_boots" -> { s.protection=2; s.toughness=1; }
            case "outbreak_guard_pants" -> { s.protection=6; s.toughness=2; }
            case "outbreak_guard_boots" -> { s.protection=3; s.toughness=2; }
            case "hazmat_hood" -> { s.protection=3; s.toughness=1; }
            case "hazmat_jacket" -> { s.protection=6; s.toughness=2; }
            case "hazmat_pants" -> { s.protection=5; s.toughness=1; }
            case "hazmat_boots" -> { s.protection=3; s.toughness=1; }
            case "zero_operative_helmet" -> { s.protection=3; s.toughness=2; }
            case "zero_operative_pants" -> { s.protection=6; s.toughness=2; }
            case "zero_operative_boots" -> { s.protection=3; s.toughness=2; }
            default -> { }
        }
        return s;
    }

    /**
     * The field names double as the JSON keys that Gson fills and that migrateDamage edits by
     * name.
     */
    public static final class Attack {
        public double damage, range; public int cooldownSeconds;
        public Attack(double d,double r,int c){damage=d;range=r;cooldownSeconds=c;}
    }
    /**
     * Gson uses the implicit no-arg constructor, so any key missing from the file keeps its
     * initialiser value. reload() requires phase2AtPercent to be above phase3AtPercent and below
     * 100; the defaults of 70 and 35 satisfy this.
     */
    public static final class BossSettings {
        public boolean enabled=true;
        public double health=3000, stage2Health=4500, stage3Health=6000, phase2AtPercent=70, phase3AtPercent=35;
        public double movementSpeed=.30, armor=6, knockbackResistance=.85, detectionRange=32, fireDamageMultiplier=.5;
        public int tokensMin=18, tokensMax=30, maximumMinions=12;
        public Attack meleeCombo=new Attack(4,3,3), lunge=new Attack(6,8,8), spit=new Attack(3,20,6),
            groundSlam=new Attack(5,6,12), tentacleGrab=new Attack(2,4,18), summonHordes=new Attack(0,12,20),
            enragedRush=new Attack(3,10,25);
        public double grabSlamDamage=4, maxDamagePerHit=6, maxDamagePerSecond=8;
        public int minionsMin=3, minionsMax=6, infectionSeconds=4;
    }
    /**
     * volatile so a reload on one thread is seen by readers on other threads; the object is
     * replaced whole, never changed in place here.
     */
    private static volatile BossSettings boss=new BossSettings();
    public static BossSettings boss() {return boss;}
    /**
     * The path is resolved against ContentConfig.root() on every call, so each step reads and
     * writes wherever the root points at that moment.
     */
    private static Path file() { return ContentConfig.root().resolve("mobs/patient_zero/definition.json"); }

    public static void install() {
        try {
            Files.createDirectories(file().getParent());
            // CREATE_NEW fails if the file appears between the check and the write; that failure
            // goes to the catch and skips the migrations and reload.
            if (!Files.exists(file())) Files.writeString(file(), new GsonBuilder().setPrettyPrinting().create().toJson(new BossSettings()), StandardCharsets.UTF_8, StandardOpenOption.CREATE_NEW);
            // The order is damage caps, then health, then the health repair, then reload, so the
            // live settings reflect the migrated file. Any failure is printed, not thrown, and
            // boss keeps its previous value.
            migrateDamage(); migrateHealth(); repairHealth073(); reload();
        } catch (Exception e) { System.err.println("[GZContent] Patient Zero config: " + e.getMessage()); }
    }
    /**
     * Runs once per marker and overwrites the three health keys whatever they held; edits made
     * after the marker exists are left alone.
     */
    private static void migrateHealth() throws IOException {
        Path marker=file().resolveSibling(".patient-zero-health-v072");
        if(Files.exists(marker)) return;
        String old=Files.readString(file()); JsonObject json=JsonParser.parseString(old).getAsJsonObject();
        json.addProperty("health",3000); json.addProperty("stage2Health",4500); json.addProperty("stage3Health",6000);
        Path backup=file().resolveSibling("definition.before-v072.json");
        // The backup is written only if none exists, so a repeated run never replaces the first
        // saved copy.
        if(!Files.exists(backup)) Files.writeString(backup,old,StandardOpenOption.CREATE_NEW);
        Path temporary=file().resolveSibling("definition.v072.tmp");
        // Writing to a temporary file and then moving it over the definition means readers never
        // see a half-written file.
        Files.writeString(temporary,new GsonBuilder().setPrettyPrinting().create().toJson(json));
        Files.move(temporary,file(), StandardCopyOption.REPLACE_EXISTING);
        // The marker is written last, so a failure at any earlier step makes the next install
        // retry the whole migration.
        Files.writeString(marker,"Requested 3000 base health installed; future manual health edits retained.",StandardOpenOption.CREATE_NEW);
    }
    /**
     * Sets the same three health values as migrateHealth under its own marker, so a file already
     * past the v072 marker receives them once more.
     */
    private static void repairHealth073() throws IOException {
        Path marker=file().resolveSibling(".patient-zero-health-v073");
        if(Files.exists(marker)) return;
        String old=Files.readString(file()); JsonObject json=JsonParser.parseString(old).getAsJsonObject();
        json.addProperty("health",3000); json.addProperty("stage2Health",4500); json.addProperty("stage3Health",6000);
        Path backup=file().resolveSibling("definition.before-v073.json");
        if(!Files.exists(backup)) Files.writeString(backup,old,StandardOpenOption.CREATE_NEW);
        Path temporary=file().resolveSibling("definition.v073.tmp");
        Files.writeString(temporary,new GsonBuilder().setPrettyPrinting().create().toJson(json));
        Files.move(temporary,file(), StandardCopyOption.REPLACE_EXISTING);
        Files.writeString(marker,"3000/4500/6000 health repaired once; future manual edits retained.",StandardOpenOption.CREATE_NEW);
    }

    private static void migrateDamage() throws IOException {
        Path marker = file().resolveSibling(".patient-zero-balance-v071");
        if (Files.exists(marker)) return;
        String old = Files.readString(file());
        JsonObject json = JsonParser.parseString(old).getAsJsonObject();
        // Names and caps are paired by index; summonHordes is not listed, so its damage is never
        // capped.
        String[] names = {"meleeCombo","lunge","spit","groundSlam","tentacleGrab","enragedRush"};
        double[] caps = {4,6,3,5,2,3};
        for (int i=0;i<names.length;i++) if (json.has(names[i]) && json.get(names[i]).isJsonObject()) {
            JsonObject attack=json.getAsJsonObject(names[i]);
            // A missing damage key is treated as the cap. For example, a lunge damage of 10
            // becomes min(10, 6) = 6, and 5 stays 5. Attack keys that are absent or not objects
            // are skipped.
            double d=attack.has("damage")?attack.get("damage").getAsDouble():caps[i];
            attack.addProperty("damage", Math.min(d, caps[i]));
        }
        // grabSlamDamage is capped at 4, and set to 4 when missing.
        json.addProperty("grabSlamDamage", Math.min(json.has("grabSlamDamage")?json.get("grabSlamDamage").getAsDouble():4,4));
        // These two limits are added only when absent, so existing values are kept even if they
        // are above 6 and 8.
        if(!json.has("maxDamagePerHit")) json.addProperty("maxDamagePerHit",6);
        if(!json.has("maxDamagePerSecond")) json.addProperty("maxDamagePerSecond",8);
        Path backup = file().resolveSibling("definition.before-v071.json");
        if(!Files.exists(backup)) Files.writeString(backup, old, StandardOpenOption.CREATE_NEW);
        Files.writeString(file(), new GsonBuilder().setPrettyPrinting().create().toJson(json));
        Files.writeString(marker, "Damage tuned; health and attack mechanics preserved.", StandardOpenOption.CREATE_NEW);
    }
    public static void reload() {
        try {
            // Empty text parses to null, which the check below rejects.
            BossSettings next=new GsonBuilder().create().fromJson(Files.readString(file()),BossSettings.class);
            // Example: phases of 70 and 35 pass, while 30 and 35 fail because phase 2 must start
            // above phase 3. A non-positive health value for any stage also fails.
            if(next==null || !Double.isFinite(next.health) || next.health<=0 || next.stage2Health<=0 || next.stage3Health<=0 ||
               next.phase3AtPercent<=0 || next.phase2AtPercent<=next.phase3AtPercent || next.phase2AtPercent>=100)
                throw new IllegalArgumentException("Invalid Patient Zero health or phase thresholds");
            // An attack becomes null when its key is explicitly set to JSON null; an absent key
            // keeps the default Attack.
            if(next.meleeCombo==null || next.lunge==null || next.spit==null || next.groundSlam==null ||
               next.tentacleGrab==null || next.summonHordes==null || next.enragedRush==null)
                throw new IllegalArgumentException("Missing attack settings");
            // Reached only after both checks pass; any exception leaves the previous settings in
            // place.
            boss=next;
        } catch(Exception e) { System.err.println("[GZContent] Keeping previous Patient Zero settings: "+e.getMessage()); }
    }
    private PatientZeroContent() {}
}
