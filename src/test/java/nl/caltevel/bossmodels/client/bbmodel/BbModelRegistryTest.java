/*
 * Loads Blockbench models from the registry's models folder inside a temporary game directory and
 * checks which models register. The cases are a folder model with an embedded base64 PNG, folder
 * and loose models with no texture, and a loose model that picks up a PNG named like it. For the
 * loaded model it checks the texture size, node tree, cube faces and animation sampling.
 */
package nl.caltevel.bossmodels.client.bbmodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BbModelRegistryTest {
    /**
     * Shared geometry for every model below: one 4x4x4 cube under a group named head, with uv on
     * two faces. The models differ only in texture and animation.
     */
    private static final String CUBE = """
            "resolution": {"width": 16, "height": 16},
            "elements": [{"uuid": "cube-1", "from": [-2, 0, -2], "to": [2, 4, 2], "origin": [0, 0, 0],
                          "faces": {"north": {"uv": [0, 0, 4, 4]}, "south": {"uv": [4, 0, 8, 4]}}}],
            "outliner": [{"uuid": "group-1", "name": "head", "origin": [0, 4, 0], "children": ["cube-1"]}]
            """;

    @Test
    void loadsTexturedModelAndSkipsOneWithoutTexture(@TempDir Path gameDir) throws Exception {
        // FMLPaths.CONFIGDIR resolves from the "gamedir" property, so the models folder lands in gameDir.
        System.setProperty("gamedir", gameDir.toString());
        Path models = BbModelRegistry.modelsDir();
        assertTrue(models.startsWith(gameDir), "models folder outside the temp game dir: " + models);

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 16x16 image is enough, since only the texture's presence and width are checked.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), "png", png);
        String animation = """
                "animations": [{"name": "idle", "length": 1, "loop": "loop", "animators": {"group-1": {"keyframes": [
                    {"channel": "rotation", "time": 0, "interpolation": "linear", "data_points": [{"x": "0", "y": "0", "z": "0"}]},
                    {"channel": "rotation", "time": 1, "interpolation": "linear", "data_points": [{"x": "90", "y": "-40", "z": "10"}]}]}}}],
                "textures": [{"name": "skin.png", "source": "data:image/png;base64,%s"}]
                """.formatted(Base64.getEncoder().encodeToString(png.toByteArray()));
        Files.createDirectories(models.resolve("test_boss"));
        Files.writeString(models.resolve("test_boss").resolve("model.bbmodel"), "{" + CUBE + "," + animation + "}");
        Files.createDirectories(models.resolve("bare_boss"));
        Files.writeString(models.resolve("bare_boss").resolve("model.bbmodel"), "{" + CUBE + "}");
        // Loose models in the root use only the PNG named like them, not another model's.
        Files.write(models.resolve("Lantern.png"), png.toByteArray());
        // The capitalised Lantern.png still counts as the texture for lantern.bbmodel, as the
        // assertion below expects.
        Files.writeString(models.resolve("lantern.bbmodel"), "{" + CUBE + "}");
        Files.writeString(models.resolve("loose_bare.bbmodel"), "{" + CUBE + "}");

        // Called once every file is in place, so a single pass sees all five models.
        BbModelRegistry.reloadFromDisk();

        BbModel model = BbModelRegistry.get("test_boss");
        assertNotNull(model);
        assertEquals(16, model.textureWidth());
        assertEquals(1, model.roots().size());
        BbModel.Node head = model.roots().get(0);
        assertEquals("head", head.name());
        assertEquals(List.of("cube-1"), head.cubes().stream().map(BbModel.Cube::uuid).toList());
        assertEquals(new BbModel.Face(0, 0, 4, 4), head.cubes().get(0).faces().get("north"));

        BbModel.Animation idle = model.animation("idle");
        assertNotNull(idle);
        // Halfway between the two rotation keyframes is their mean.
        assertEquals(new BbModel.Vec3(45, -20, 5), idle.sample("group-1", "rotation", 0.5F, BbModel.Vec3.ZERO));
        // The idle animation has no scale track, so sample returns the given fallback unchanged.
        assertEquals(BbModel.Vec3.ONE, idle.sample("group-1", "scale", 0.5F, BbModel.Vec3.ONE));

        // Both models without any texture are left out; lantern's PNG is not used for loose_bare.
        assertNull(BbModelRegistry.get("bare_boss"));
        assertNotNull(BbModelRegistry.get("lantern"));
        assertNull(BbModelRegistry.get("loose_bare"));
    }
}
