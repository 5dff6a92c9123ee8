// Stand-in for the host's ModList: answers isLoaded from the set of mod ids the host adds.
package net.minecraftforge.fml;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    private final Set<String> loaded = Collections.synchronizedSet(new LinkedHashSet<>());

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }

    // Host: marks a mod id as loaded.
    public void addLoaded(String modId) {
        loaded.add(modId);
    }
}
