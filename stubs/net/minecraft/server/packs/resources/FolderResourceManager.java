// Stand-in for the host's pack resource manager: resources from folders laid out as <root>/<namespace>/<path>.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class FolderResourceManager implements ResourceManager {
    private static final Pattern NAMESPACE = Pattern.compile("[a-z0-9_.-]+");
    private static final Pattern PATH = Pattern.compile("[a-z0-9_./-]+");
    private final List<Path> roots;

    /** Each root is an "assets"-style folder; a later root's file wins over an earlier one's. */
    public FolderResourceManager(List<Path> roots) {
        this.roots = List.copyOf(roots);
    }

    @Override
    public Map<ResourceLocation, Resource> m_214159_(String folder, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new TreeMap<>((a, b) -> a.toString().compareTo(b.toString()));
        for (Path root : roots) {
            if (!Files.isDirectory(root)) continue;
            try (Stream<Path> namespaces = Files.list(root)) {
                for (Path namespaceDir : namespaces.filter(Files::isDirectory).toList()) {
                    String namespace = namespaceDir.getFileName().toString();
                    Path base = namespaceDir.resolve(folder);
                    if (!NAMESPACE.matcher(namespace).matches() || !Files.isDirectory(base)) continue;
                    try (Stream<Path> files = Files.walk(base)) {
                        for (Path file : files.filter(Files::isRegularFile).toList()) {
                            // Paths use "/" whatever the file system; names that are not valid locations are skipped.
                            String path = namespaceDir.relativize(file).toString().replace('\\', '/');
                            if (!PATH.matcher(path).matches()) continue;
                            ResourceLocation location = new ResourceLocation(namespace, path);
                            if (filter.test(location)) found.put(location, new Resource(file));
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }
}
