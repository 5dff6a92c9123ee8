// Stand-in for the host's ModConfig: one registered spec with its TOML file name under the config dir.
package net.minecraftforge.fml.config;

import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.loading.FMLPaths;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }

    private final ForgeConfigSpec spec;
    private final String fileName;

    /**
     * The type is dropped here, unlike Forge, which keeps it.
     */
    public ModConfig(Type type, ForgeConfigSpec spec, String fileName) {
        this.spec = spec;
        this.fileName = fileName;
    }

    public Path getFullPath() {
        return FMLPaths.CONFIGDIR.get().resolve(fileName);
    }

    // Host: reads (or creates with defaults) the TOML file and sets the spec's values.
    public void load() {
        spec.load(getFullPath());
    }
}
