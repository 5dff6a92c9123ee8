/*
 * Starts the example host with its game directory pointed at a temporary folder. It then checks
 * that every content item and the zombiefied effect are registered under the mod's namespace, that
 * config and content files were written, that the bundled models are loaded, and that the player
 * starts at full health.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

import nl.caltevel.bossmodels.client.bbmodel.BbModelRegistry;
import nl.caltevel.bossmodels.content.GzContent;
import nl.caltevel.bossmodels.content.ZombiefiedEffect;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExampleHostTest {
    @TempDir
    static Path game;

    @Test
    void loadingTheModRegistersItsContentAndWritesItsFiles() throws Exception {
        // Set before the host is built so that every file checked below lands under the temporary
        // folder.
        System.setProperty("gamedir", game.toString());
        ExampleHost host = new ExampleHost();

        // Each map key must equal the registered item's path, so an entry filed under a different
        // key fails here.
        GzContent.ALL.forEach((id, item) ->
                assertEquals(new ResourceLocation("caltevel_bossmodels", id), ForgeRegistries.ITEMS.getKey(item.get())));
        assertEquals(ZombiefiedEffect.ZOMBIEFIED.get(), ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("caltevel_bossmodels", "zombiefied")));
        Path config = game.resolve("config");
        for (String file : List.of("caltevel-bossmodels-common.toml", "caltevel-bossmodels-client.toml",
                "caltevel-bossmodels/event_shop.json", "caltevel-bossmodels/content/items/candy/definition.json",
                "caltevel-bossmodels/content/clothing/witch_hat/definition.json",
                "caltevel-bossmodels/content/mobs/headless_survivor/definition.json",
                "caltevel-bossmodels/content/mobs/patient_zero/definition.json",
                "caltevel-bossmodels/models/patient_zero/patient_zero.bbmodel")) {
            assertTrue(Files.isRegularFile(config.resolve(file)), file);
        }
        // Only patient_zero's model file is checked on disk above; these names are checked only as
        // loaded registry entries.
        for (String model : List.of("patient_zero", "headless_survivor", "headless_survivor_stage1", "headless_survivor_stage2",
                "headless_survivor_stage3", "headless_harvest_pumpkin", "headless_returning_axe", "headless_root_snare")) {
            assertTrue(BbModelRegistry.all().containsKey(model), model);
        }
        // The look command reports the host's player, Dev, so full health shows as 20.0/20.0.
        assertTrue(host.run("look").contains("Dev: health 20.0/20.0"));
    }
}
