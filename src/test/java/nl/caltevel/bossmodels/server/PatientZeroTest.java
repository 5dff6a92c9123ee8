/*
 * Drives the Patient Zero boss through an in-process host: tests spawn it with /gzboss, tick the
 * world, and read persistent-data keys, client boss state, command replies and frame text. The
 * static host and the @TempDir game folder are shared by all tests. fresh() resets Dev and the
 * world before each test, and restore() writes back the definition text captured once in start()
 * and reloads it, undoing any config() edits. config() rewrites the definition JSON and reloads
 * it. spawn() finds the boss from the UUID in the command reply, and tickUntil() and attackUntil()
 * step time until a condition holds.
 */
package nl.caltevel.bossmodels.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Zombie;

import nl.caltevel.bossmodels.client.ClientBossState;
import nl.caltevel.bossmodels.content.GzContent;

import host.ExampleHost;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PatientZeroTest {
    @TempDir static Path game;
    static ExampleHost host;
    static Path definition;
    /**
     * Definition text as it stood after start-up, written back after every test.
     */
    static String original;

    /**
     * The gamedir property must be set before ExampleHost is built, and the definition is read
     * only afterwards, so the captured text is the file present once the host has started.
     */
    @BeforeAll static void start() throws Exception {
        System.setProperty("gamedir", game.toString());
        host = new ExampleHost();
        definition = game.resolve("config/caltevel-bossmodels/content/mobs/patient_zero/definition.json");
        original = Files.readString(definition);
    }

    /**
     * Clears what one test could leave for the next: other entities, Dev's health and position,
     * and the three PZ keys in Dev's persistent data that the damage-cap and slam tests read.
     */
    @BeforeEach void fresh() {
        host.level.allEntities().forEach(e -> { if (e != host.dev) e.m_146870_(); });
        host.dev.m_21153_(20);
        host.dev.m_7678_(0.5, 64, 0.5, 0, 0);
        for (String key : List.of("PZDamageWindowEnd", "PZDamageTaken", "PZFallGrace")) host.dev.getPersistentData().m_128473_(key);
    }

    @AfterEach void restore() throws Exception {
        // @AfterEach also runs after a failed assertion, so a broken test still leaves the
        // original definition loaded for the next one.
        Files.writeString(definition, original);
        host.run("/gzcontent reload");
    }

    /** Edits the definition: "key=value" or "attack.key=value", then /gzcontent reload. */
    static void config(String... edits) throws Exception {
        JsonObject json = JsonParser.parseString(Files.readString(definition)).getAsJsonObject();
        for (String edit : edits) {
            // A one-part key such as health=100 sets a top-level field, and a two-part key such as
            // lunge.range=0 sets that field inside the nested lunge object, which must already
            // exist in the definition.
            String[] kv = edit.split("="), path = kv[0].split("\\.");
            JsonObject at = path.length == 2 ? json.getAsJsonObject(path[0]) : json;
            // Only the literal "false" becomes a boolean; any other value is parsed as a double,
            // so health=100 is stored as 100.0 and a non-numeric value throws.
            if (kv[1].equals("false")) at.addProperty(path[path.length - 1], false);
            else at.addProperty(path[path.length - 1], Double.parseDouble(kv[1]));
        }
        // Gson writes compact JSON, so the file text changes even for unchanged values; restore()
        // brings back the exact original text.
        Files.writeString(definition, json.toString());
        host.run("/gzcontent reload");
    }

    static Ravager spawn(String id) {
        // The UUID in the reply is looked up in the level; a reply without the spawned line fails
        // the assertion, which is labelled with the requested id.
        Matcher m = Pattern.compile("Patient Zero spawned. UUID=(\\S+)").matcher(host.run("/gzboss spawn " + id));
        assertTrue(m.find(), id);
        return (Ravager) host.level.m_8791_(UUID.fromString(m.group(1)));
    }

    /** Ticks until the check holds (at most n ticks); Dev is healed and kept 2 blocks from the boss, as a player would stand. */
    static boolean tickUntil(int n, LivingEntity boss, java.util.function.BooleanSupplier check) {
        // The check runs before each tick and once more after the loop, so n ticks give n+1
        // checks, and a check that already holds costs no tick.
        for (int i = 0; i < n; i++) {
            if (check.getAsBoolean()) return true;
            // Taking the max with 10 raises health only once it has fallen below 10, so a hit that
            // leaves Dev between 10 and 20 stays visible to checks such as health < 20.
            host.dev.m_21153_(Math.max(host.dev.m_21223_(), 10));
            host.dev.m_7678_(boss.m_20185_(), 64, boss.m_20189_() - 2, 0, 0);
            host.tick();
        }
        return check.getAsBoolean();
    }

    /** Dev hits the boss with a blade every 10 ticks; the check runs right after each hit. */
    static void attackUntil(LivingEntity boss, java.util.function.BooleanSupplier done) {
        // At most 400 hits 10 ticks apart are tried (about 4000 ticks); reaching the limit does
        // not fail here, so callers assert the outcome afterwards.
        host.run("/gzcontent give Dev quarantine_blade 1");
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            host.dev.m_21153_(20);
            host.dev.attack(boss);
            // The wait is skipped once done holds, so the world stays as it was right after the
            // deciding hit.
            if (!done.getAsBoolean()) host.run("tick 10");
        }
    }

    @Test void spawnThroughTheDispatcher() throws Exception {
        Ravager boss = spawn("Caltevel_BossModels:PATIENT_ZERO");
        assertEquals(5.0, boss.m_20189_() - host.dev.m_20189_(), 1e-6);
        assertTrue(boss.getPersistentData().m_128471_("GZPatientZeroEvent"));
        assertEquals(1, boss.getPersistentData().m_128451_("PZStage"));
        assertEquals(3000, boss.m_21233_());
        // The stage-1 model id must reach the client state, and one tick later the frame must show
        // it drawn as 24 vertices in the entity_translucent layer.
        assertEquals("patient_zero_event_stage1", ClientBossState.get(boss.m_19879_()).modelId());
        host.tick();
        assertTrue(host.run("frame").contains("The Host: host drawing cancelled\n    entity_translucent caltevel_bossmodels:dynamic/patient_zero_event_stage1 24 vertices"));
        // The namespaced upper-case id and the plain id must both spawn the event boss.
        assertTrue(spawn("patient_zero").getPersistentData().m_128471_("GZPatientZeroEvent"));

        assertTrue(host.run("/gzboss spawn nobody").contains("[GZBoss] Unknown boss 'nobody'. Available: headless_survivor, patient_zero"));
        config("enabled=false");
        int before = host.level.allEntities().size();
        // A disabled boss is refused, and the unchanged entity count shows that nothing was
        // spawned.
        assertTrue(host.run("/gzboss spawn patient_zero").contains("Patient Zero is disabled in its config."));
        assertEquals(before, host.level.allEntities().size());
    }

    @Test void fightHitsDevChangesStageAndSlams() throws Exception {
        // Only the melee combo (stage 1) and the slam (stage 2) can reach Dev.
        config("health=100", "stage2Health=200", "lunge.range=0", "spit.range=0", "tentacleGrab.range=0", "summonHordes.range=0");
        Ravager boss = spawn("patient_zero");
        assertTrue(tickUntil(100, boss, () -> host.dev.m_21223_() < 20));
        assertEquals("melee_combo", ClientBossState.get(boss.m_19879_()).animationKey());

        attackUntil(boss, () -> boss.getPersistentData().m_128451_("PZStage") == 2);
        assertEquals(2, boss.getPersistentData().m_128451_("PZStage"));
        assertEquals(200, boss.m_21233_());
        assertEquals("patient_zero_event_stage2", ClientBossState.get(boss.m_19879_()).modelId());

        host.clientLevel.particles.clear();
        // Particles were cleared first, so only this slam's dust is counted; the PZFallGrace key
        // appearing on Dev marks the slam, and 10 more ticks let at least 48 dust particles reach
        // the client.
        assertTrue(tickUntil(200, boss, () -> host.dev.getPersistentData().m_128441_("PZFallGrace")));
        assertEquals("ground_slam", ClientBossState.get(boss.m_19879_()).animationKey());
        host.run("tick 10");
        assertTrue(host.clientLevel.particles.stream().filter(p -> p.particle() instanceof DustParticleOptions).count() >= 48);

        // The slam's grace cancels one fall; the next fall hurts.
        for (int fall = 0; fall < 2; fall++) {
            host.dev.m_21153_(20);
            // Dev is placed at x 40.5, z 40.5, away from the boss and 10 blocks higher than the y
            // 64 used elsewhere, and 40 ticks let the fall finish. The first fall must leave all
            // 20 health and the second 13, that is 7 damage from the same drop.
            host.dev.m_7678_(40.5, 74, 40.5, 0, 0);
            host.run("tick 40");
            assertEquals(fall == 0 ? 20 : 13, host.dev.m_21223_(), 0.01f);
        }
    }

    @Test void deathDropsTokensAndRemovesMinions() throws Exception {
        // All three stage healths are 60, and every attack except summonHordes has range 0, so the
        // Zombies that appear after stage 2 are counted as its minions and Dev takes no other hit.
        config("health=60", "stage2Health=60", "stage3Health=60", "meleeCombo.range=0", "lunge.range=0", "spit.range=0",
                "groundSlam.range=0", "tentacleGrab.range=0", "enragedRush.range=0");
        Ravager boss = spawn("patient_zero");
        attackUntil(boss, () -> boss.getPersistentData().m_128451_("PZStage") >= 2);
        List<Zombie> minions = new ArrayList<>();
        assertTrue(tickUntil(100, boss, () -> {
            // The list is rebuilt at each check, so it holds exactly the Zombies present when the
            // first ones appear; 3 to 6 is the accepted horde size.
            minions.clear();
            host.level.allEntities().forEach(e -> { if (e instanceof Zombie z) minions.add(z); });
            return !minions.isEmpty();
        }));
        assertTrue(minions.size() >= 3 && minions.size() <= 6, "minions " + minions.size());
        minions.forEach(z -> assertEquals(boss.m_20148_(), z.getPersistentData().m_128342_("GZPatientZeroOwner")));

        attackUntil(boss, () -> !boss.m_6084_());
        int tokens = 0;
        for (Entity e : host.level.allEntities())
            if (e instanceof ItemEntity item && item.m_32055_().m_41720_() == GzContent.ALL.get("patient_zero_token").get()) tokens += item.m_32055_().m_41613_();
        assertTrue(tokens >= 18 && tokens <= 30, "tokens " + tokens);
        minions.forEach(z -> assertTrue(z.m_213877_()));
    }

    @Test void bossDamageIsCappedPerHitAndPerSecond() throws Exception {
        // A combo of 20-damage hits 12 ticks apart: 6 (per hit), 2 (rest of the 8 per second), then 6 in a new second.
        config("meleeCombo.damage=20", "lunge.range=0", "spit.range=0");
        Ravager boss = spawn("patient_zero");
        List<Float> health = new ArrayList<>();
        // Dev is kept beside the boss but not healed, unlike tickUntil, so the losses add up.
        // Health is recorded only when it changes, the first entry once it drops below 20, until
        // there are 3 entries or 100 ticks have passed. For hits of 6, 2 and 6: 20 − 6 = 14, 14 −
        // 2 = 12, 12 − 6 = 6.
        for (int i = 0; i < 100 && health.size() < 3; i++) {
            host.dev.m_7678_(boss.m_20185_(), 64, boss.m_20189_() - 2, 0, 0);
            host.tick();
            float now = host.dev.m_21223_();
            if (health.isEmpty() ? now < 20 : now != health.get(health.size() - 1)) health.add(now);
        }
        assertEquals(List.of(14f, 12f, 6f), health);
    }

    @Test void bossRefusesPoison() {
        Ravager boss = spawn("patient_zero");
        // m_7292_ must refuse f_19614_ yet accept f_19597_, so the refusal covers that one effect
        // rather than all effects; the last line checks the refused effect never landed.
        assertFalse(boss.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 0)));
        assertTrue(boss.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 0)));
        assertFalse(boss.m_21023_(MobEffects.f_19614_));
    }
}
