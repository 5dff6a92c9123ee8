/*
 * Copies model.bbmodel and bossmodel.json for seven bundled mob folders, fourteen files in all,
 * from the classpath into the mobs directory under ContentConfig.root(). Each file is written
 * through a temp file, and an existing file is backed up once. A marker file beside each target
 * records the install so later calls leave it alone.
 */
package nl.caltevel.bossmodels.content;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;

/**
 * Ensures the bundled Headless model files are present on disk.
 * Copies the bundled versions once, backing up any existing file first.
 */
public final class HeadlessAssets {
    public static void install() {
        String[] mobs = {"headless_survivor", "headless_survivor_stage1", "headless_survivor_stage2",
                "headless_survivor_stage3", "headless_harvest_pumpkin", "headless_returning_axe",
                "headless_root_snare"};
        for (String id : mobs) {
            for (String file : new String[]{"model.bbmodel", "bossmodel.json"}) {
                Path target = ContentConfig.root().resolve("mobs").resolve(id).resolve(file);
                Path marker = target.resolveSibling(file + ".headless-v083");
                // Run once per file (after one successful install, user edits are respected).
                if (Files.exists(marker) && Files.exists(target)) continue;
                try (InputStream in = HeadlessAssets.class.getResourceAsStream("/assets/caltevel_bossmodels/content_models/mobs/" + id + "/" + file)) {
                    // A missing resource is raised as an exception, so the catch below logs it and
                    // moves on to the next file.
                    if (in == null) throw new IllegalStateException("Missing Headless asset: " + id + "/" + file);
                    Files.createDirectories(target.getParent());
                    Path backup = target.resolveSibling(file + ".before-headless-v083.backup");
                    // The backup is made only once, so later reinstalls keep the first copy.
                    if (Files.exists(target) && !Files.exists(backup)) Files.copy(target, backup);
                    Path temp = target.resolveSibling(file + ".headless.tmp");
                    // Writing to a temp file first and then moving it means the target is replaced
                    // only after the full copy has been written.
                    Files.copy(in, temp, StandardCopyOption.REPLACE_EXISTING);
                    Files.move(temp, target, StandardCopyOption.REPLACE_EXISTING);
                    // The marker is written last, so a failure at any earlier step leaves no
                    // marker and the next call retries.
                    Files.writeString(marker, "Headless rework installed", StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
                } catch (Exception e) {
                    // Errors are only printed, so one failed file does not stop the remaining
                    // files.
                    System.err.println("[GZContent] Headless installation: " + e.getMessage());
                }
            }
        }
    }
    private HeadlessAssets() {}
}
