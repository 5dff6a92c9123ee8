/*
 * Exercises the /gzboss commands against one host shared by all tests. Each test checks the
 * server-side model tag in an entity's persistent data and the matching entry in ClientBossState,
 * which is keyed by the entity's numeric id. Entities are placed at widely separated spots and
 * discarded at the end of most tests, which keeps one test's zombies out of another's
 * nearest-entity search. Several command replies are matched by their text, so changing a message
 * breaks these checks.
 */
package nl.caltevel.bossmodels.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.ExampleHost;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import nl.caltevel.bossmodels.client.ClientBossState;
import nl.caltevel.bossmodels.client.ClientBossState.Binding;
import nl.caltevel.bossmodels.client.bbmodel.BbModelRegistry;

class BossBridgeTest {
    @TempDir static Path game;
    static ExampleHost host;

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("gamedir", game.toString());
        host = new ExampleHost();
    }

    /** A zombie added to the level, bound beforehand when model is not null. */
    static Entity zombie(double x, double z, String model) {
        Entity zombie = EntityType.f_20501_.m_20615_(host.level);
        zombie.m_7678_(x, 64, z, 0, 0);
        // The tag is written before the entity joins the level, so any client binding it gets
        // comes from joining, which the tracking test relies on.
        if (model != null) zombie.getPersistentData().m_128359_(BossBridge.MODEL_KEY, model);
        host.level.m_7967_(zombie);
        return zombie;
    }

    static Entity spawned(String reply) {
        // The UUID is read as the 36 characters after "UUID=" in the reply, the length of a UUID
        // in its standard text form.
        int at = reply.indexOf("UUID=") + 5;
        return host.level.m_8791_(UUID.fromString(reply.substring(at, at + 36)));
    }

    @Test
    void testSpawnAnimateAndRemove() {
        host.dev.m_7678_(0.5, 64, 0.5, -90, 0); // looking along +x
        // Without a model id, testspawn falls back to patient_zero.
        Entity fallback = spawned(host.run("/gzboss testspawn"));
        assertEquals("patient_zero", fallback.getPersistentData().m_128461_(BossBridge.MODEL_KEY));
        host.run("/gzboss testremove");
        assertTrue(host.run("/gzboss testspawn +++").contains("[GZBoss] Invalid model id."));

        Entity boss = spawned(host.run("/gzboss testspawn my_boss"));
        assertEquals("GZ TEST: my_boss", boss.m_7755_().getString());
        // The boss appears 3 blocks along Dev's line of sight: from x 0.5, looking along +x, it
        // lands at x 3.5, z 0.5.
        assertEquals(3.5, boss.m_20185_(), 1e-6);
        assertEquals(0.5, boss.m_20189_(), 1e-6);
        assertEquals(90.0F, boss.m_146908_()); // facing back toward Dev
        assertTrue(boss.getPersistentData().m_128471_(BossBridge.TEST_KEY));
        assertEquals("my_boss", boss.getPersistentData().m_128461_(BossBridge.MODEL_KEY));
        assertEquals("my_boss", ClientBossState.get(boss.m_19879_()).modelId());

        // Keys are normalised before sending: "Ro+ar" reaches the client as "roar".
        host.run("/gzboss testanimate Ro+ar");
        Binding first = ClientBossState.get(boss.m_19879_());
        assertEquals("roar", first.animationKey());
        assertTrue(first.animationStartedNanos() != 0);
        // Sending the same key again still restarts the animation, which shows as a higher serial
        // rather than a changed key.
        host.run("/gzboss testanimate roar");
        assertTrue(ClientBossState.get(boss.m_19879_()).animationSerial() > first.animationSerial());

        assertTrue(host.run("/gzboss testremove").contains("[GZBoss] Test boss removed."));
        assertNull(ClientBossState.get(boss.m_19879_()));
        assertNull(host.level.m_8791_(boss.m_20148_()));
        // Once the boss is removed, the search for a test boss within 32 blocks finds none.
        assertTrue(host.run("/gzboss testanimate roar").contains("[GZBoss] No GZ test boss found within 32 blocks."));
    }

    @Test
    void bindAnimateUnbindAndInspectByUuid() {
        Entity zombie = zombie(200, 0, null);
        String uuid = zombie.m_20148_().toString();
        int id = zombie.m_19879_();
        // The model id is lowercased, so Big_Boss is stored and sent as big_boss.
        host.run("/gzboss bind " + uuid + " Big_Boss");
        assertEquals("big_boss", zombie.getPersistentData().m_128461_(BossBridge.MODEL_KEY));
        assertEquals("big_boss", ClientBossState.get(id).modelId());
        assertTrue(host.run("/gzboss inspect " + uuid).contains("[GZBoss] " + uuid + " model=big_boss"));
        host.run("/gzboss animate " + uuid + " Walk");
        assertEquals("walk", ClientBossState.get(id).animationKey());

        assertTrue(host.run("/gzboss unbind " + uuid).contains("[GZBoss] Model binding removed."));
        assertFalse(zombie.getPersistentData().m_128441_(BossBridge.MODEL_KEY));
        assertNull(ClientBossState.get(id));
        assertTrue(host.run("/gzboss inspect " + uuid).contains("[GZBoss] " + uuid + " model=<none>"));
        // After unbinding, animate refuses the entity because it no longer carries a model tag.
        assertTrue(host.run("/gzboss animate " + uuid + " walk").contains("[GZBoss] Bound boss entity not found."));

        String unknown = UUID.randomUUID().toString();
        // An unparsable UUID and an unknown one get the same replies.
        assertTrue(host.run("/gzboss bind nonsense x").contains("[GZBoss] Living entity not found or replacement is disabled."));
        assertTrue(host.run("/gzboss bind " + unknown + " x").contains("[GZBoss] Living entity not found or replacement is disabled."));
        assertTrue(host.run("/gzboss unbind nonsense").contains("[GZBoss] Entity not found."));
        assertTrue(host.run("/gzboss inspect " + unknown).contains("[GZBoss] Entity not found."));
        zombie.m_146870_();
    }

    @Test
    void bindNearestTakesTheClosestInItsBox() {
        // Dev stands 3 blocks from the near zombie and 6 from the far one, both along +z.
        host.dev.m_7678_(-200.5, 64, 0.5, 0, 0);
        Entity near = zombie(-200.5, 3.5, null), far = zombie(-200.5, 6.5, null);
        // A radius of 2 reaches neither zombie, so nothing is bound; without a radius the nearer
        // one is bound and the farther one stays untagged.
        assertTrue(host.run("/gzboss bindnearest other 2").contains("[GZBoss] No living non-player entity found within 2 blocks."));
        host.run("/gzboss bindnearest foo");
        assertEquals("foo", near.getPersistentData().m_128461_(BossBridge.MODEL_KEY));
        assertEquals("foo", ClientBossState.get(near.m_19879_()).modelId());
        assertFalse(far.getPersistentData().m_128441_(BossBridge.MODEL_KEY));
        near.m_146870_();
        far.m_146870_();
    }

    @Test
    void reloadMakesTheClientLoadModelsFromDisk() throws Exception {
        Path models = BbModelRegistry.modelsDir();
        // A copy of the bundled patient_zero model under a new name stays unknown to the registry
        // until the reload command makes the client load from disk again.
        Files.copy(models.resolve("patient_zero/patient_zero.bbmodel"), models.resolve("reload_probe.bbmodel"));
        assertNull(BbModelRegistry.get("reload_probe"));
        assertTrue(host.run("/gzboss reload").contains("[GZBoss] Reload requested on all connected clients."));
        assertNotNull(BbModelRegistry.get("reload_probe"));
    }

    @Test
    void playerStartingToTrackABoundEntityGetsItsBinding() {
        // Neither zombie gets a bind command; only the one tagged beforehand gets a client
        // binding, from being tracked.
        Entity bound = zombie(0.5, 200, "tracked"), unbound = zombie(0.5, 205, null);
        assertEquals("tracked", ClientBossState.get(bound.m_19879_()).modelId());
        assertNull(ClientBossState.get(unbound.m_19879_()));
        bound.m_146870_();
        unbound.m_146870_();
    }
}
