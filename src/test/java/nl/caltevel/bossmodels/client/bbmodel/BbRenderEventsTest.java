/*
 * Checks how bound zombies are drawn from a user's Blockbench model through the example host. The
 * model is drawn when it loads. The host draws or hides the entity when the model is missing, out
 * of range or turned off. A model animation moves the node it keys, and the user's file is left
 * untouched by the bundled copy. All tests share one host, remove leftover test bosses before each
 * run, and read per-entity drawing blocks out of the frame text.
 */
package nl.caltevel.bossmodels.client.bbmodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import host.ExampleHost;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class BbRenderEventsTest {
    // A user's own Patient Zero: a head cube with three faces that have uv (one has none), and a nod that turns the head.
    static final String MODEL = """
            {"resolution": {"width": 16, "height": 16},
             "elements": [{"uuid": "c1", "from": [-4, 24, -4], "to": [4, 32, 4], "faces": {"north": {"uv": [0, 0, 8, 8]},
                 "south": {"uv": [8, 0, 16, 8]}, "up": {"uv": [0, 8, 8, 16]}, "east": {"texture": 0}}}],
             "outliner": [{"uuid": "head", "name": "head", "origin": [0, 24, 0], "children": ["c1"]}],
             "animations": [{"name": "nod", "length": 60, "animators": {"head": {"keyframes": [
                 {"channel": "rotation", "time": 0, "data_points": [{"x": "90", "y": "0", "z": "0"}]}]}}}]}""";
    @TempDir static Path game;
    static ExampleHost host;
    static Path userCopy;

    @BeforeAll
    static void start() throws Exception {
        Path folder = game.resolve("config/caltevel-bossmodels/models/patient_zero");
        userCopy = writeModel(folder.resolve("patient_zero.bbmodel"), MODEL);
        // The bbmodel animation mode makes the model play its own tracks instead of zombie-style
        // movement.
        Files.writeString(folder.resolve("bossmodel.json"), "{\"animation_mode\": \"bbmodel\"}");
        System.setProperty("gamedir", game.toString());
        host = new ExampleHost();
    }

    /** Writes a .bbmodel and a PNG texture beside it. */
    public static Path writeModel(Path file, String json) throws Exception {
        Files.createDirectories(file.getParent());
        // Every model written here gets a 16x16 skin.png beside it, so it is not skipped for lack
        // of a texture.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), "png", file.resolveSibling("skin.png").toFile());
        return Files.writeString(file, json);
    }

    /** The lines a frame printed for one drawing: its heading and what the buffers got. */
    public static String drawing(String frame, String heading) {
        // Matches the two-space heading line and every four-space line that follows, so the block
        // ends at the next heading; the trailing newlines are kept.
        Matcher m = Pattern.compile("(?m)^  " + Pattern.quote(heading) + ".*\\n(    .*\\n)*").matcher(frame);
        assertTrue(m.find(), heading + " not in frame:\n" + frame);
        return m.group();
    }

    static String drawing(int id) {
        return drawing(host.run("frame"), "entity " + id + " ");
    }

    /**
     * Returns the id of the last entity in the level's list, relying on the spawned boss being
     * appended there.
     */
    static int spawn(String model) {
        assertTrue(host.run("/gzboss testspawn " + model).contains("Spawned"));
        host.tick();
        List<net.minecraft.world.entity.Entity> all = host.level.allEntities();
        return all.get(all.size() - 1).m_19879_();
    }

    static void clientConfig(String settings) throws Exception {
        Files.writeString(game.resolve("config/caltevel-bossmodels-client.toml"), "[rendering]\n" + settings);
        // Reloading every registered config makes the rewritten client file take effect without
        // restarting the host.
        ModLoadingContext.get().getConfigs().forEach(ModConfig::load);
    }

    /**
     * Runs the remove command until it stops reporting a removal, ticking between runs, so each
     * test starts with no test bosses.
     */
    @BeforeEach
    void removeTestBosses() {
        while (host.run("/gzboss testremove").contains("removed")) host.tick();
    }

    @Test
    void boundZombieIsDrawnFromItsLoadedModel() {
        String drawn = drawing(spawn("patient_zero"));
        // 12 vertices are three quads, one for each face with uv; the east face has no uv and adds
        // nothing.
        assertTrue(drawn.contains(": host drawing cancelled\n    entity_translucent caltevel_bossmodels:dynamic/patient_zero 12 vertices"), drawn);
        // Exactly two lines, the heading and one buffer line, so nothing else was drawn for this
        // entity.
        assertEquals(2, drawn.lines().count(), drawn);
    }

    @Test
    void hostDrawsOrHidesTheEntityWhenTheModelIsNotUsed() throws Exception {
        int missing = spawn("no_such_model"), bound = spawn("patient_zero");
        // When the model is not used, the host draws the entity itself with the zombie texture.
        String zombie = ": host drawing done\n    entity_cutout_no_cull minecraft:textures/entity/zombie.png 168 vertices";
        try {
            assertTrue(drawing(missing).contains(zombie));
            // With fallback off, the missing model hides its entity, while the bound model still
            // draws at close range.
            clientConfig("vanillaFallbackOnMissingAsset = false\nmaxRenderDistance = 16\n");
            assertTrue(drawing(missing).endsWith(": host drawing cancelled\n"));
            assertTrue(drawing(bound).contains("dynamic/patient_zero"));
            // Moving the player away past the 16-block limit makes the bound boss fall back to the
            // host drawing.
            host.dev.m_6034_(0.5, 64, -20);
            host.tick();
            assertTrue(drawing(bound).contains(zombie));
            host.dev.m_6034_(0.5, 64, 0.5);
            // With rendering disabled, both the bound and the missing model are drawn by the host.
            clientConfig("enabled = false\n");
            assertTrue(drawing(bound).contains(zombie));
            assertTrue(drawing(missing).contains(zombie));
        } finally {
            host.dev.m_6034_(0.5, 64, 0.5);
            // The finally block puts the player and the client file back even if an assertion
            // failed, so later tests are not affected.
            clientConfig("");
        }
    }

    @Test
    void bbmodelAnimationMovesTheNodeItKeys() {
        int id = spawn("patient_zero");
        String still = drawing(id);
        assertTrue(host.run("/gzboss testanimate nod").contains("sent"));
        String nodding = drawing(id);
        assertTrue(nodding.contains("dynamic/patient_zero 12 vertices"), nodding);
        // The nod turns the head, so the frame text changes although the vertex count stays at 12.
        assertNotEquals(still, nodding);
    }

    @Test
    void bundledModelLeavesTheUsersCopy() throws Exception {
        // The file must still hold exactly what was written and have no marker beside it, so the
        // bundled model did not replace the user's copy.
        assertEquals(MODEL, Files.readString(userCopy));
        assertFalse(Files.exists(userCopy.resolveSibling("BUNDLED_BY_GROUNZERO.txt")));
        assertNotNull(BbModelRegistry.get("patient_zero").animation("nod"));
    }
}
