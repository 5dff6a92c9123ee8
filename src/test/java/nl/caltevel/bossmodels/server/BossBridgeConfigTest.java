/*
 * Starts a host whose common config turns vanilla entity replacement off and caps animation names
 * at 8 characters. The test then checks that the spawn and bind commands are refused, that a
 * binding made before start-up is kept, and that animation keys sent to it are cut to the cap.
 */
package nl.caltevel.bossmodels.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.ExampleHost;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import nl.caltevel.bossmodels.client.ClientBossState;

/** The host reads caltevel-bossmodels-common.toml as it starts, so the file is written first. */
class BossBridgeConfigTest {
    @TempDir static Path game;
    static ExampleHost host;

    @BeforeAll
    static void start() throws Exception {
        Files.createDirectories(game.resolve("config"));
        Files.writeString(game.resolve("config/caltevel-bossmodels-common.toml"),
                "[mythic_bridge]\nallowVanillaEntityReplacement = false\nmaxAnimationNameLength = 8\n");
        System.setProperty("gamedir", game.toString());
        host = new ExampleHost();
    }

    @Test
    void replacementOffRefusesBindingAndAnimationKeysAreCut() {
        // Bound before the flag was turned off: the binding stays and can still be animated.
        Entity zombie = EntityType.f_20501_.m_20615_(host.level);
        zombie.m_7678_(0.5, 64, 3.5, 0, 0);
        zombie.getPersistentData().m_128359_(BossBridge.MODEL_KEY, "old");
        host.level.m_7967_(zombie);
        String uuid = zombie.m_20148_().toString();

        String disabled = "[GZBoss] Vanilla entity replacement is disabled in the common config.";
        // The test spawn and the nearest-binding command both reply with the disabled message,
        // while binding by UUID gives a combined not-found message that does not say which cause
        // applied.
        assertTrue(host.run("/gzboss testspawn").contains(disabled));
        assertTrue(host.run("/gzboss bindnearest foo").contains(disabled));
        assertTrue(host.run("/gzboss bind " + uuid + " foo").contains("[GZBoss] Living entity not found or replacement is disabled."));
        assertEquals("old", zombie.getPersistentData().m_128461_(BossBridge.MODEL_KEY));
        // No entity carries the test marker, so the refused testspawn created nothing.
        assertFalse(host.level.allEntities().stream().anyMatch(e -> e.getPersistentData().m_128471_(BossBridge.TEST_KEY)));

        host.run("/gzboss animate " + uuid + " abcdefghijkl");
        // The 12-character key is cut to its first 8 characters by the configured cap and still
        // reaches the client's state for the old binding.
        assertEquals("abcdefgh", ClientBossState.get(zombie.m_19879_()).animationKey());
    }
}
