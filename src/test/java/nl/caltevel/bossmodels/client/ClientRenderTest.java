/*
 * Checks client drawing through the example host's frame output. It covers boss definitions read
 * from a resource pack, a content item drawn from its own model both in hand and as a dropped
 * entity, worn clothing, and the zombiefied skin on the player and on the arm. One host serves
 * every test and is built after the temporary game folder is prepared. The error stream written
 * during startup is kept so that load failures can be asserted.
 */
package nl.caltevel.bossmodels.client;

import static nl.caltevel.bossmodels.client.bbmodel.BbRenderEventsTest.drawing;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import host.ExampleHost;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

import nl.caltevel.bossmodels.client.bbmodel.BbRenderEventsTest;
import nl.caltevel.bossmodels.content.GzContent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientRenderTest {
    @TempDir static Path game;
    static ExampleHost host;
    static String log;

    @BeforeAll
    static void start() throws Exception {
        // The pack files are written before the host is built, so startup finds them.
        Path bosses = game.resolve("resourcepacks/spooky/assets/caltevel_bossmodels/bosses");
        Files.createDirectories(bosses);
        Files.writeString(bosses.resolve("ghoul.json"), """
                {"geo": "caltevel_bossmodels:geo/ghoul.geo.json", "texture": "caltevel_bossmodels:textures/entity/ghoul.png",
                 "animations": "caltevel_bossmodels:animations/ghoul.json", "scale": 1.5, "animation_map": {"attack": "swipe"}}""");
        // This definition has no texture field, so it must be reported in the log and left
        // unregistered.
        Files.writeString(bosses.resolve("broken.json"), "{\"geo\": \"caltevel_bossmodels:geo/broken.geo.json\"}");
        // One cube with uv on two faces; the item drawing below expects 8 vertices, four for each
        // face.
        BbRenderEventsTest.writeModel(game.resolve("config/caltevel-bossmodels/content/items/candy/model.bbmodel"), """
                {"elements": [{"uuid": "c", "from": [0, 0, 0], "to": [4, 4, 4], "faces": {"north": {"uv": [0, 0, 4, 4]}, "up": {"uv": [4, 0, 8, 4]}}}]}""");
        System.setProperty("gamedir", game.toString());
        // System.err is swapped only while the host is built and is restored in finally even if
        // startup throws.
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true));
        try {
            host = new ExampleHost();
        } finally {
            System.setErr(err);
        }
        log = captured.toString();
    }

    /**
     * The main hand is cleared before each give so the new item can land there and not stack onto
     * an earlier one.
     */
    static void hold(String id) {
        host.dev.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        assertTrue(host.run("/gzcontent give Dev " + id + " 1").contains("Gave"));
    }

    @Test
    void bossDefinitionsComeFromResourcePacks() {
        BossDefinition ghoul = BossDefinitionRegistry.get("ghoul");
        assertEquals(new ResourceLocation("caltevel_bossmodels", "textures/entity/ghoul.png"), ghoul.texture());
        assertEquals(1.5f, ghoul.scale());
        assertEquals("swipe", ghoul.animation("attack"));
        // An action that animation_map does not list maps to its own name.
        assertEquals("idle", ghoul.animation("idle"));
        assertNull(BossDefinitionRegistry.get("broken"));
        assertTrue(log.contains("Failed to load boss definition caltevel_bossmodels:bosses/broken.json: Missing required field 'texture'"), log);
    }

    @Test
    void contentItemIsDrawnFromItsModelInHandAndOnTheGround() {
        hold("candy");
        ItemEntity dropped = new ItemEntity(host.level, 2.5, 64, 0.5, new ItemStack(GzContent.ALL.get("candy").get()));
        // The long pickup delay stops the player from collecting the drop during the tick before
        // the frame is drawn.
        dropped.setPickUpDelay(1000);
        host.level.m_7967_(dropped);
        host.tick();
        String frame = host.run("frame");
        // The drop is discarded right after the frame so it does not appear in other tests that
        // share the host.
        dropped.m_146870_();
        String candy = "    entity_translucent caltevel_bossmodels:dynamic/candy 8 vertices";
        assertTrue(drawing(frame, "first-person 1x caltevel_bossmodels:candy").contains(candy), frame);
        assertTrue(drawing(frame, "entity " + dropped.m_19879_() + " ").contains(candy), frame);
    }

    @Test
    void wornClothingIsDrawnFromItsModelOrWithThePalette() {
        hold("haunted_jacket");
        host.run("use");
        hold("witch_hat");
        host.run("use");
        host.tick();
        String dev = drawing(host.run("frame"), "entity " + host.dev.m_19879_() + " ");
        // The two worn pieces are drawn differently: one from its own dynamic model texture and
        // one with the shared palette texture. Both lines must appear in the player's drawing.
        assertTrue(dev.contains("armor_cutout_no_cull caltevel_bossmodels:dynamic/haunted_jacket 24 vertices"), dev);
        assertTrue(dev.contains("armor_cutout_no_cull caltevel_bossmodels:textures/item/halloween_palette.png 48 vertices"), dev);
    }

    @Test
    void zombiefiedPlayerAndArmAreDrawnWithTheZombiefiedSkin() {
        hold("zombiefied_potion");
        // Drinking leaves a glass bottle, and the hand is then cleared so no held item is drawn.
        assertTrue(host.run("use").contains("glass_bottle"));
        host.dev.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        host.tick();
        String frame = host.run("frame"), skin = "entity_cutout_no_cull caltevel_bossmodels:textures/entity/zombiefied.png ";
        // The host's own drawing is cancelled and the zombiefied skin is drawn in its place, with
        // 288 vertices for the player and 24 for the arm, which is six quads.
        assertTrue(drawing(frame, "entity " + host.dev.m_19879_() + " ").contains(": host drawing cancelled\n    " + skin + "288 vertices"), frame);
        assertTrue(drawing(frame, "first-person arm").contains(": host drawing cancelled\n    " + skin + "24 vertices"), frame);
    }
}
