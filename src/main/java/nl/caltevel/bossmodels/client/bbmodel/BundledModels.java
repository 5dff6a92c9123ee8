/*
 * Writes a bundled model file into the config folder when it is absent. It reads four numbered
 * resource parts, joins their trimmed text, Base64-decodes and gunzips the result, then saves the
 * file with a short note beside it. An existing file is left as is, so deleting it makes the next
 * launch restore the bundled copy. Any failure is caught and printed, so startup continues without
 * the file.
 */
package nl.caltevel.bossmodels.client.bbmodel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Base64;
import java.util.zip.GZIPInputStream;

import net.minecraftforge.fml.loading.FMLPaths;

public final class BundledModels {
    private static final String BASE = "/assets/caltevel_bossmodels/bundled_models/patient_zero/patient_zero.part";
    private static final int PARTS = 4;

    public static void installIfMissing() {
        try {
            Path targetDir = FMLPaths.CONFIGDIR.get()
                    .resolve("caltevel-bossmodels")
                    .resolve("models")
                    .resolve("patient_zero");
            Path target = targetDir.resolve("patient_zero.bbmodel");
            if (Files.isRegularFile(target)) return;

            // The capacity only presizes the buffer, which grows if the parts are larger.
            StringBuilder base64 = new StringBuilder(30_000);
            for (int i = 0; i < PARTS; i++) {
                // The two-digit zero-padded suffix means part 3 is read from the path ending in
                // part03.
                String suffix = String.format("%02d", i);
                try (InputStream in = BundledModels.class.getResourceAsStream(BASE + suffix)) {
                    // A missing part aborts the whole install through the catch below before
                    // anything is written, so no partial file is left.
                    if (in == null) throw new IllegalStateException("missing bundled Patient Zero part " + suffix);
                    base64.append(new String(in.readAllBytes(), StandardCharsets.US_ASCII).trim());
                }
            }

            // The basic decoder rejects characters outside the Base64 alphabet, which is why each
            // part's surrounding whitespace is trimmed before joining.
            byte[] compressed = Base64.getDecoder().decode(base64.toString());
            byte[] bbmodel;
            try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(compressed));
                 ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                gzip.transferTo(out);
                bbmodel = out.toByteArray();
            }

            Files.createDirectories(targetDir);
            // CREATE with TRUNCATE_EXISTING also overwrites a file that appeared after the
            // existence check above.
            Files.write(target, bbmodel, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
            Files.writeString(targetDir.resolve("BUNDLED_BY_GROUNZERO.txt"),
                    "Patient Zero is bundled with CalteVel Boss Models. Delete patient_zero.bbmodel if you want the mod to restore the bundled copy on next launch.\n",
                    StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE,
                    StandardOpenOption.TRUNCATE_EXISTING);
            System.out.println("[CalteVelBossModels] Installed bundled Patient Zero model to " + target);
        } catch (Exception e) {
            System.err.println("[CalteVelBossModels] Failed to install bundled Patient Zero model: " + e.getMessage());
        }
    }


    private BundledModels() {}
}
