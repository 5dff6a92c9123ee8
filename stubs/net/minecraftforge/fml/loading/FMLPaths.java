// Stand-in for the host's FMLPaths: game and config directories under System property "gamedir" (default "run").
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
    GAMEDIR(""),
    CONFIGDIR("config");

    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    // Made on each call so the host may set "gamedir" any time before use; the directory is created.
    public Path get() {
        Path dir = Paths.get(System.getProperty("gamedir", "run")).toAbsolutePath().normalize();
        if (!relative.isEmpty()) dir = dir.resolve(relative);
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return dir;
    }
}
