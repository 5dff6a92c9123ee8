/*
 * Starts the host on a game folder seeded with old boss definitions, a custom scythe definition
 * and an old stage model, then checks what startup writes. Missing definitions are created and the
 * existing scythe file is kept as written. The boss definitions are rewritten to new values with
 * backups and marker files, and the stage models are replaced by bundled ones with a backup.
 * Running the installers again afterwards must keep hand edits.
 */
package nl.caltevel.bossmodels.content;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import host.ExampleHost;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A game folder that already holds older definitions when the mod starts. */
class ContentUpgradeTest {
    @TempDir static Path game;
    static ExampleHost host;
    /**
     * The old headless values are health 2000 and melee 8, plus drop lists that the upgrade trims.
     */
    static final String OLD_HEADLESS = "{\"health\": 2000, \"meleeDamage\": 8, \"chargeDamage\": 10, \"guaranteedDrops\": [\"bone:1-2\", \"halloween_token:3-4\"], \"rareDrops\": [\"scythe:1\"]}";
    static final String OLD_STAGE_MODEL = "{\"elements\": []}";
    static final String OLD_ZERO = "{\"health\": 9000, \"lunge\": {\"damage\": 10, \"range\": 8, \"cooldownSeconds\": 8}}";

    /**
     * Every path is inside the content folder of the temporary game directory's config.
     */
    static Path file(String path) { return game.resolve("config/caltevel-bossmodels/content").resolve(path); }

    static void write(String path, String text) throws Exception {
        Files.createDirectories(file(path).getParent());
        Files.writeString(file(path), text);
    }

    @BeforeAll
    static void start() throws Exception {
        write("mobs/headless_survivor/definition.json", OLD_HEADLESS);
        write("mobs/patient_zero/definition.json", OLD_ZERO);
        // A hand-set scythe damage of 20 that startup must not overwrite.
        write("items/scythe/definition.json", "{\"damage\": 20}");
        write("mobs/patient_zero_event_stage1/model.bbmodel", OLD_STAGE_MODEL);
        System.setProperty("gamedir", game.toString());
        host = new ExampleHost();
    }

    @Test
    void startWritesMissingDefinitionsOnly() throws Exception {
        for (String id : GzContent.ALL.keySet())
            assertTrue(Files.isRegularFile(file((GzContent.CLOTHING_IDS.contains(id) ? "clothing/" : "items/") + id + "/definition.json")), id);
        assertEquals("{\"damage\": 20}", Files.readString(file("items/scythe/definition.json")));
        assertEquals(20, ContentConfig.item("scythe").damage);
    }

    @Test
    void olderBossDefinitionsAreUpgradedOnce() throws Exception {
        ContentConfig.HeadlessSettings headless = ContentConfig.headless();
        // After the upgrade health is 3000 and melee is 12, charge damage keeps the old 10, and
        // the bone drop and the rare scythe drop are gone.
        assertEquals(3000, headless.health);
        assertEquals(12, headless.meleeDamage);
        assertEquals(10, headless.chargeDamage);
        assertArrayEquals(new String[]{"halloween_token:3-4"}, headless.guaranteedDrops);
        assertEquals(0, headless.rareDrops.length);
        // The backup holds the file exactly as it stood before the first rework.
        assertEquals(OLD_HEADLESS, Files.readString(file("mobs/headless_survivor/definition.before-harvest-rework.backup")));
        assertTrue(Files.exists(file("mobs/headless_survivor/definition.before-combat-v081.backup")));

        PatientZeroContent.BossSettings zero = PatientZeroContent.boss();
        assertEquals(3000, zero.health);
        assertEquals(6000, zero.stage3Health);
        // Patient Zero's 9000 health becomes 3000 with 6000 for stage 3, and lunge damage falls
        // from 10 to 6.
        assertEquals(6, zero.lunge.damage);
        assertEquals(OLD_ZERO, Files.readString(file("mobs/patient_zero/definition.before-v071.json")));
        // One marker file for each upgrade step records that the step has run.
        for (String marker : new String[]{".patient-zero-balance-v071", ".patient-zero-health-v072", ".patient-zero-health-v073"})
            assertTrue(Files.exists(file("mobs/patient_zero/" + marker)), marker);

        // Hand edits made after the upgrade survive the next start.
        String headlessNow = Files.readString(file("mobs/headless_survivor/definition.json"));
        Files.writeString(file("mobs/headless_survivor/definition.json"), headlessNow.replace("\"meleeDamage\": 12", "\"meleeDamage\": 8"));
        String zeroNow = Files.readString(file("mobs/patient_zero/definition.json"));
        // The rewritten file stores lunge damage as 6.0, so the replace must match that text or
        // the edit is silently lost.
        Files.writeString(file("mobs/patient_zero/definition.json"), zeroNow.replace("\"health\": 3000", "\"health\": 5000").replace("\"damage\": 6.0", "\"damage\": 9"));
        // Installing again must keep all three edits and leave the first backup as it was.
        ContentConfig.installDefaults();
        assertEquals(8, ContentConfig.headless().meleeDamage);
        assertEquals(5000, PatientZeroContent.boss().health);
        assertEquals(9, PatientZeroContent.boss().lunge.damage);
        assertEquals(OLD_HEADLESS, Files.readString(file("mobs/headless_survivor/definition.before-harvest-rework.backup")));
    }

    @Test
    void patientZeroStageModelsAreReplacedOnceThenKeepEdits() throws Exception {
        for (int stage = 1; stage <= 3; stage++) {
            // Each replaced stage model names its own stage, and a bundled-v071 marker sits beside
            // it.
            assertTrue(Files.readString(file("mobs/patient_zero_event_stage" + stage + "/model.bbmodel")).contains("\"patient_zero_event_stage" + stage + "\""));
            assertTrue(Files.exists(file("mobs/patient_zero_event_stage" + stage + "/model.bbmodel.bundled-v071")));
        }
        // The user's old stage 1 model is kept in a backup before being replaced.
        assertEquals(OLD_STAGE_MODEL, Files.readString(file("mobs/patient_zero_event_stage1/model.bbmodel.before-v071.backup")));
        Files.writeString(file("mobs/patient_zero_event_stage2/model.bbmodel"), "{\"name\": \"mine\"}");
        // A second install leaves the edited stage 2 model in place.
        ContentModels.install();
        assertEquals("{\"name\": \"mine\"}", Files.readString(file("mobs/patient_zero_event_stage2/model.bbmodel")));
    }
}
