/*
 * Starts the host over an old-style event_shop.json and checks what the start-up upgrade leaves.
 * The offers and title are replaced by the defaults, while active and columns are kept; the old
 * text is saved to event_shop.before-patient-zero.json, and three marker files appear. start()
 * captures the settings, the /eventshop reply, the backup and marker existence once before any
 * test runs, because the second test rewrites the shop file and deletes markers. That test removes
 * the two reward markers and their backups, then reruns installDefaults over a hand-written file.
 */
package nl.caltevel.bossmodels.shop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import host.ExampleHost;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EventShopUpgradeTest {
    @TempDir static Path game;
    static ExampleHost host;
    // What the start left, taken before the other test rewrites the file.
    static EventShopConfig.Settings started;
    static String reply, backup;
    static List<Boolean> markers;
    static final String OLD = """
            {"active": false, "columns": 3, "title": "OLD SHOP", "items": [
              {"item": "caltevel_bossmodels:pumpkin_mask", "displayName": "Pumpkin Mask", "price": 35, "amount": 1, "enabled": true}]}""";

    /** The game starts over a shop file from before the Patient Zero event, with no upgrade markers. */
    @BeforeAll
    static void start() throws Exception {
        System.setProperty("gamedir", game.toString());
        // The folder and the old file must exist before ExampleHost is built, so the upgrade runs
        // during the host's start.
        Path dir = Files.createDirectories(game.resolve("config/caltevel-bossmodels"));
        Files.writeString(dir.resolve("event_shop.json"), OLD);
        host = new ExampleHost();
        started = EventShopConfig.get();
        reply = host.run("/eventshop");
        backup = Files.readString(dir.resolve("event_shop.before-patient-zero.json"));
        // Only existence is recorded, in the listed order, matching List.of(true, true, true) in
        // the first test.
        markers = Stream.of(".patient-zero-event-v1", ".patient-zero-rewards-v071", ".patient-zero-rewards-v072").map(m -> Files.exists(dir.resolve(m))).toList();
    }

    static List<String> ids() {
        return EventShopConfig.get().items.stream().map(o -> o.item).toList();
    }

    @Test
    void startReplacesOldOffersButKeepsActiveAndColumns() {
        assertFalse(started.active);
        assertEquals(3, started.columns);
        assertEquals("PATIENT ZERO EVENT SHOP", started.title);
        assertEquals(EventShopConfig.defaults().items.stream().map(o -> o.item).toList(), started.items.stream().map(o -> o.item).toList());
        assertEquals(OLD, backup);
        assertEquals(List.of(true, true, true), markers);
        assertTrue(reply.contains("The event shop is currently closed."));
    }

    @Test
    void appendedBatchesSkipIdsAlreadyPresent() throws Exception {
        Path dir = EventShopConfig.file().getParent();
        // Deleting the v071 and v072 markers and backups makes installDefaults add both reward
        // batches again. The .patient-zero-event-v1 marker is kept, and the two hand-written
        // offers stay in place rather than being replaced as at start-up.
        for (String f : List.of(".patient-zero-rewards-v071", ".patient-zero-rewards-v072", "event_shop.before-v071.json", "event_shop.before-v072.json")) {
            Files.deleteIfExists(dir.resolve(f));
        }
        String v1 = """
                {"active": true, "columns": 5, "items": [
                  {"item": "caltevel_bossmodels:field_medic_mask", "displayName": "Cheap Mask", "price": 1, "amount": 1, "enabled": false},
                  {"item": "caltevel_bossmodels:pumpkin_mask", "displayName": "Pumpkin Mask", "price": 35, "amount": 1, "enabled": true}]}""";
        Files.writeString(EventShopConfig.file(), v1);
        EventShopConfig.installDefaults();

        EventShopConfig.Settings s = EventShopConfig.get();
        assertEquals(5, s.columns);
        // 2 kept + 12 of the first batch (field_medic_mask skipped) + 15 of the second.
        assertEquals(29, s.items.size());
        // The kept offers stay first, in file order, and the batch items follow. field_medic_mask
        // appears once, with the hand-written price 1 and enabled false, so an existing entry wins
        // over a batch entry with the same id.
        assertEquals(List.of("caltevel_bossmodels:field_medic_mask", "caltevel_bossmodels:pumpkin_mask", "caltevel_bossmodels:field_medic_jacket"), ids().subList(0, 3));
        assertEquals(1, ids().stream().filter("caltevel_bossmodels:field_medic_mask"::equals).count());
        assertEquals(1, s.items.get(0).price);
        assertFalse(s.items.get(0).enabled);
        // The v071 backup is the hand-written file unchanged, and the v072 backup is taken between
        // the batches: it has the first batch's field_medic_jacket but not the second's
        // hazmat_hood.
        assertEquals(v1, Files.readString(dir.resolve("event_shop.before-v071.json")));
        String beforeV072 = Files.readString(dir.resolve("event_shop.before-v072.json"));
        assertTrue(beforeV072.contains("field_medic_jacket") && !beforeV072.contains("hazmat_hood"));

        // A blank file is left as it is and the settings in memory stay in use.
        Files.delete(dir.resolve(".patient-zero-event-v1"));
        // Even with the event marker deleted, a whitespace-only file is left untouched and get()
        // keeps the 29 offers loaded before.
        Files.writeString(EventShopConfig.file(), "  ");
        EventShopConfig.installDefaults();
        assertEquals("  ", Files.readString(EventShopConfig.file()));
        assertEquals(29, EventShopConfig.get().items.size());
    }
}
