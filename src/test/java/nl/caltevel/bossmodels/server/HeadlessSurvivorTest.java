/*
 * Runs the Headless Survivor boss fight on a shared host. A living Ravager counts as the boss when
 * HeadlessSurvivor.isBoss says so, and its behaviour comes from a definition.json under the
 * content config that the tests rewrite and reload. Before each test any boss is removed, Dev goes
 * back to (0.5, 64, 0.5) with 20 health, and the definition is reset to 10 health, so one scythe
 * hit ends a stage. The fight is then driven by ticking, with Dev healed every tick, and checked
 * through persistent data tags, ClientBossState, boss bars and dropped items.
 */
package nl.caltevel.bossmodels.server;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import host.ExampleHost;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityMobGriefingEvent;
import net.minecraftforge.eventbus.api.Event;
import nl.caltevel.bossmodels.client.ClientBossState;
import nl.caltevel.bossmodels.content.GzContent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HeadlessSurvivorTest {
    @TempDir static Path game;
    static ExampleHost host;

    @BeforeAll static void start() throws Exception {
        System.setProperty("gamedir", game.toString());
        host = new ExampleHost();
        // The scythe is given once for the whole class into slot 0; later tests switch back to it
        // with select 0.
        host.run("/gzcontent give Dev scythe 1");
    }

    @BeforeEach void reset() throws Exception {
        bosses().forEach(Entity::m_146870_);
        host.dev.m_7678_(0.5, 64, 0.5, 0, 0);
        host.dev.m_21153_(20);
        definition(10);
    }

    /** A boss of this health whose guaranteed drops name a token range and another item. */
    static void definition(int health) throws Exception {
        // Reads the definition already present in the game directory and changes only health and
        // guaranteedDrops, keeping the other fields.
        Path file = game.resolve("config/caltevel-bossmodels/content/mobs/headless_survivor/definition.json");
        JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        json.addProperty("health", health);
        JsonArray drops = new JsonArray(); drops.add("halloween_token:3-5"); drops.add("candy:2-3");
        json.add("guaranteedDrops", drops);
        Files.writeString(file, json.toString());
        // The reload must follow the write for the new values to reach bosses spawned afterwards.
        host.run("/gzcontent reload");
    }

    static List<Ravager> bosses() {
        // Only living Ravagers recognised as the boss are listed, so helpers and a dead boss are
        // left out.
        return host.level.allEntities().stream().filter(e -> e instanceof Ravager r && r.m_6084_() && HeadlessSurvivor.isBoss(r)).map(e -> (Ravager) e).toList();
    }

    /**
     * Dev's health is restored after every tick so the boss's attacks cannot end a test early.
     */
    static void tick(int n) { for (int i = 0; i < n; i++) { host.tick(); host.dev.m_21153_(20); } }

    /** One scythe hit (11) takes a 10-health stage; the hits are spaced past the invulnerable ticks. */
    static void killStage(LivingEntity boss) { tick(11); assertTrue(host.dev.attack(boss)); }

    @Test void spawnsThroughBothCommandsAndRemovesTheNearest() throws Exception {
        definition(1500);
        assertTrue(host.run("/gzboss spawn headless_survivor").contains("Spawned Headless Survivor"));
        Ravager first = bosses().get(0);
        // Initialized on joining the level, before any tick: max health from definition.json (above the usual 1024 cap).
        assertEquals(1500, first.m_21233_());
        assertEquals("headless_survivor", ClientBossState.get(first.m_19879_()).modelId());
        // Once bound to its stage model, the client's copy gets the uncapped health too.
        host.tick();
        assertEquals("headless_survivor_stage1", ClientBossState.get(first.m_19879_()).modelId());
        assertEquals(1500, ((LivingEntity) host.clientLevel.getEntity(first.m_19879_())).m_21233_());
        // The boss is denied mob griefing, while other entities, here Dev, keep the default
        // result.
        assertEquals(Event.Result.DENY, post(new EntityMobGriefingEvent(first)).getResult());
        assertEquals(Event.Result.DEFAULT, post(new EntityMobGriefingEvent(host.dev)).getResult());

        assertTrue(host.run("/gzheadless spawn").contains("Spawned Headless Survivor"));
        Ravager second = bosses().stream().filter(b -> b != first).findFirst().orElseThrow();
        assertEquals(1500, second.m_21233_());
        // Moving the second boss 40 blocks away leaves the first as the one nearest Dev, so the
        // first is the one removed.
        second.m_6034_(0.5, 64, 40.5);
        assertTrue(host.run("/gzheadless remove").contains("Headless Survivor removed."));
        assertTrue(first.m_213877_() && !second.m_213877_());
        assertNull(ClientBossState.get(first.m_19879_()));
        // The removal search reaches 64 blocks: at z 80.5 the second boss is out of range, at 60.5
        // it is inside.
        second.m_6034_(0.5, 64, 80.5);
        assertTrue(host.run("/gzheadless remove").contains("No Headless Survivor found within 64 blocks."));
        second.m_6034_(0.5, 64, 60.5);
        assertTrue(host.run("/gzheadless remove").contains("Headless Survivor removed."));
        assertTrue(bosses().isEmpty());
        assertTrue(host.run("/gzboss spawn nobody").contains("Unknown boss 'nobody'"));
    }

    /**
     * Returns the posted event so the result that listeners set during posting can be read.
     */
    static <E extends Event> E post(E event) { MinecraftForge.EVENT_BUS.post(event); return event; }

    @Test void fightHitsDevChangesStageAndItsHelpersDropNothing() {
        host.run("/gzheadless spawn");
        Ravager boss = bosses().get(0);
        Set<String> animations = new HashSet<>();
        // Ticks up to 300 times until Dev is first hit, collecting each animation key the client
        // saw along the way.
        for (int i = 0; i < 300 && host.dev.m_21223_() == 20; i++) {
            host.tick();
            animations.add(ClientBossState.get(boss.m_19879_()).animationKey());
        }
        assertTrue(host.dev.m_21223_() < 20, "Dev was hit");
        assertTrue(animations.stream().anyMatch(List.of("cleave", "charge", "shockwave", "returning_axe", "harvest_grab")::contains), animations.toString());
        assertEquals("headless_survivor_stage1", ClientBossState.get(boss.m_19879_()).modelId());
        host.dev.m_21153_(20);

        killStage(boss);
        // Losing the 10 health of stage 1 moves the boss to stage 2 with its health refilled to
        // 10; the client sees the stage 2 model one tick later.
        assertEquals(2, boss.getPersistentData().m_128451_("GZHeadlessStage"));
        assertEquals(10, boss.m_21223_());
        tick(1);
        assertEquals("headless_survivor_stage2", ClientBossState.get(boss.m_19879_()).modelId());
        // The boss bar (shown again within 20 ticks) follows the boss's health: a bare-hand hit takes 1 of 10.
        host.run("select 1");
        tick(20);
        assertTrue(host.dev.attack(boss));
        tick(1);
        assertEquals(0.9F, host.dev.bossBars.iterator().next().getProgress(), 1e-4);
        host.run("select 0");

        // The ward comes once its cooldown ran out: pumpkins and a horde, all owned by the boss, and a shield.
        List<LivingEntity> helpers = new ArrayList<>();
        // Waits up to 400 ticks for the ward to produce pumpkin helpers, found by their model tag.
        for (int i = 0; i < 400 && helpers.isEmpty(); i++) {
            tick(1);
            for (Entity e : host.level.allEntities())
                if (e instanceof LivingEntity l && "headless_harvest_pumpkin".equals(e.getPersistentData().m_128461_("GZBossModel"))) helpers.add(l);
        }
        assertFalse(helpers.isEmpty());
        assertTrue(boss.getPersistentData().m_128471_("GZHarvestShield"));
        // While the shield flag is set, Dev's attack on the boss does not land.
        assertFalse(host.dev.attack(boss));
        List<Entity> horde = host.level.allEntities().stream().filter(e -> e.getPersistentData().m_128471_("GZHarvestHorde")).toList();
        assertFalse(horde.isEmpty());
        for (Entity e : horde) assertEquals(boss.m_20148_(), e.getPersistentData().m_128342_("GZHarvestOwner"));
        LivingEntity pumpkin = helpers.get(0);
        assertEquals(boss.m_20148_(), pumpkin.getPersistentData().m_128342_("GZHarvestOwner"));
        // Up to five scythe hits, 11 ticks apart, kill the pumpkin; it gives no experience and no
        // item entities appear.
        for (int i = 0; i < 5 && pumpkin.m_6084_(); i++) { tick(11); host.dev.attack(pumpkin); }
        assertFalse(pumpkin.m_6084_());
        assertEquals(0, pumpkin.droppedExperience);
        assertTrue(host.level.allEntities().stream().noneMatch(e -> e instanceof ItemEntity));
        // One tick after the boss is removed, every entity with an owner tag is gone with it and
        // Dev's boss bar is cleared.
        assertTrue(host.run("/gzheadless remove").contains("removed"));
        tick(1);
        assertTrue(host.level.allEntities().stream().noneMatch(e -> e.getPersistentData().m_128441_("GZHarvestOwner")), "helpers go with the boss");
        assertTrue(host.dev.bossBars.isEmpty());
    }

    @Test void finalDeathDropsOnlyTheGuaranteedTokenRange() {
        host.run("/gzboss spawn headless_survivor");
        Ravager boss = bosses().get(0);
        killStage(boss);
        killStage(boss);
        // Two stage kills bring the boss to its stage 3 model, and the bar is shown again within
        // 20 ticks before the last stage.
        assertEquals("headless_survivor_stage3", boss.getPersistentData().m_128461_("GZBossModel"));
        tick(20);
        assertEquals(1, host.dev.bossBars.size());
        killStage(boss);
        assertFalse(boss.m_6084_());
        int tokens = 0;
        // Every item on the ground must be a halloween token, even though the definition also
        // lists candy.
        for (Entity e : host.level.allEntities()) if (e instanceof ItemEntity item) {
            assertTrue(item.m_32055_().m_150930_(GzContent.ALL.get("halloween_token").get()), item.m_32055_().toString());
            tokens += item.m_32055_().m_41613_();
            e.m_146870_();
        }
        // The token count must fall in the 3-5 range set by the definition.
        assertTrue(tokens >= 3 && tokens <= 5, "tokens " + tokens);
        // The fight is gone: its bar left Dev's screen.
        assertTrue(host.dev.bossBars.isEmpty());
        tick(20);
        assertTrue(boss.m_213877_());
    }

    @Test void patternChoosesWithinTheStagePoolWithoutRepeating() {
        // Allowed attack indices for each stage; each later stage only adds to the previous pool.
        int[][] pools = {{0, 1, 2, 3, 9}, {0, 1, 2, 3, 4, 7, 9}, {0, 1, 2, 3, 4, 5, 7, 8, 9}};
        for (int stage = 1; stage <= 3; stage++) {
            Set<Integer> pool = new HashSet<>();
            for (int a : pools[stage - 1]) pool.add(a);
            // -1 lies outside every pool, so in that case every pool member is allowed.
            for (int previous = -1; previous <= 9; previous++) {
                Set<Integer> seen = new HashSet<>();
                // Over these 40 random values, select must reach every allowed attack, never
                // return previous and never leave the pool.
                for (int random = -20; random < 20; random++) {
                    int a = HeadlessPattern.select(stage, previous, random);
                    assertTrue(pool.contains(a) && a != previous, stage + "/" + previous + "/" + random + " -> " + a);
                    seen.add(a);
                }
                Set<Integer> expected = new HashSet<>(pool);
                expected.remove(previous);
                assertEquals(expected, seen);
            }
        }
        // The grab range includes exactly 100 and nothing above it.
        assertTrue(HeadlessPattern.inGrabRange(100) && !HeadlessPattern.inGrabRange(100.01));
    }
}
