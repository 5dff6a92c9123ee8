/*
 * Copies bundled model files from the jar's resources into the content folder without overwriting
 * user files by accident. install first runs HeadlessAssets.install, then reads a refresh list and
 * walks the index.json manifest of relative paths. Paths on the refresh list, and the haunted
 * jacket model, are replaced once with the bundled file, and a marker file records that this was
 * done. A faceless starter model is moved to a backup, and a file that does not exist is copied
 * in. An exception anywhere ends the loop for all remaining entries and is only printed.
 */
package nl.caltevel.bossmodels.content;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.HashSet;
import java.util.Set;

public final class ContentModels {
    /**
     * The relative paths listed in index.json are appended to this prefix to find each bundled
     * file.
     */
    private static final String BASE = "/assets/caltevel_bossmodels/content_models/";
    private static final String HAUNTED_JACKET = "clothing/haunted_jacket/model.bbmodel";
    /**
     * This marker sits in the jacket's folder, and its presence means the bundled jacket was
     * already installed.
     */
    private static final String HAUNTED_JACKET_MARKER = ".bundled-haunted-jacket-v2";

    /**
     * A missing resource yields an empty set, so no path gets the one-time replacement.
     */
    private static Set<String> patientZeroRefresh() {
        HashSet<String> set = new HashSet<>();
        try (InputStream in = ContentModels.class.getResourceAsStream("/assets/caltevel_bossmodels/patient_zero_refresh_v071.json")) {
            if (in != null) for (JsonElement e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray()) set.add(e.getAsString());
        } catch (Exception ex) { System.err.println("[GZContent] Patient Zero refresh manifest: " + ex.getMessage()); }
        return set;
    }

    public static void install() {
        HeadlessAssets.install();
        Set<String> refresh = patientZeroRefresh();
        try (InputStream in = ContentModels.class.getResourceAsStream(BASE + "index.json")) {
            // The outer catch handles this, so nothing is installed when the manifest is absent.
            if (in == null) throw new IOException("Missing content model manifest");
            for (JsonElement item : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray()) {
                String relative = item.getAsString();
                Path target = ContentConfig.root().resolve(relative).normalize();
                // Normalising and then checking the prefix stops an entry such as "../x" from
                // writing outside the content root.
                if (!target.startsWith(ContentConfig.root())) throw new IOException("Invalid model path");
                Files.createDirectories(target.getParent());
                // A marker file records that the bundled replacement was already installed once
                if (refresh.contains(relative)) {
                    // For example, model.bbmodel gets a marker named model.bbmodel.bundled-v071.
                    Path marker = target.resolveSibling(target.getFileName() + ".bundled-v071");
                    if (!Files.exists(marker)) {
                        try (InputStream model = ContentModels.class.getResourceAsStream(BASE + relative)) {
                            if (model == null) throw new IOException("Missing updated model " + relative);
                            Path backup = target.resolveSibling(target.getFileName() + ".before-v071.backup");
                            // The backup is made only once, so a later replacement cannot
                            // overwrite the user's first file.
                            if (Files.exists(target) && !Files.exists(backup)) Files.copy(target, backup);
                            // Copying to a temporary file and then moving it means the target is
                            // not left half written if the copy fails.
                            Path temp = target.resolveSibling(target.getFileName() + ".v071.tmp");
                            Files.copy(model, temp, StandardCopyOption.REPLACE_EXISTING);
                            Files.move(temp, target, StandardCopyOption.REPLACE_EXISTING);
                            Files.writeString(marker, "installed", StandardCharsets.UTF_8, StandardOpenOption.CREATE_NEW);
                        }
                        // Once the marker exists, this branch is skipped and the entry goes
                        // through the normal checks below.
                        continue;
                    }
                }
                if (HAUNTED_JACKET.equals(relative)) {
                    Path marker = target.getParent().resolve(HAUNTED_JACKET_MARKER);
                    if (!Files.exists(marker)) {
                        try (InputStream model = ContentModels.class.getResourceAsStream(BASE + relative)) {
                            if (model == null) throw new IOException("Missing model " + relative);
                            Files.copy(model, target, StandardCopyOption.REPLACE_EXISTING);
                            Files.writeString(marker, "installed", StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
                        }
                        continue;
                    }
                }
                // A placeholder starter is moved aside so that the bundled model can be copied in
                // below. If that backup already exists, the entry is skipped and the starter stays
                // in place.
                if (Files.isRegularFile(target) && isEmptyStarter(target)) {
                    Path backup = target.resolveSibling("model.v0.4.0-starter.backup");
                    if (Files.exists(backup)) continue;
                    Files.move(target, backup);
                }
                if (Files.exists(target)) continue;
                try (InputStream model = ContentModels.class.getResourceAsStream(BASE + relative)) {
                    if (model == null) throw new IOException("Missing model " + relative);
                    // Without REPLACE_EXISTING this copy fails on an existing file, which the
                    // check on the previous statement rules out.
                    Files.copy(model, target);
                }
            }
        } catch (Exception e) { System.err.println("[CalteVelBossModels] Model installation: " + e.getMessage()); }
    }

    // A placeholder model: at most 7 elements and none of them with any faces
    private static boolean isEmptyStarter(Path file) {
        try {
            JsonObject j = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            JsonArray elements = j.getAsJsonArray("elements");
            // A model without an "elements" array, or with more than 7 elements, is not a starter.
            // An unreadable file also returns false, so it is left untouched. For example, three
            // elements with empty "faces" count as a starter.
            if (elements == null || elements.size() > 7) return false;
            for (JsonElement el : elements) { JsonObject f = el.getAsJsonObject().getAsJsonObject("faces"); if (f != null && f.size() > 0) return false; }
            return true;
        } catch (Exception e) { return false; }
    }
    private ContentModels() {}
}
