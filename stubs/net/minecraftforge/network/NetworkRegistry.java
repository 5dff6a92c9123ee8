// Stand-in for the host's NetworkRegistry: creates the named SimpleChannels.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    private static final List<SimpleChannel> CHANNELS = new ArrayList<>();

    public static synchronized SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> protocolVersion,
                                                              Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        for (SimpleChannel c : CHANNELS)
            if (c.getName().equals(name)) throw new IllegalArgumentException("Network channel " + name + " already registered");
        SimpleChannel channel = new SimpleChannel(name, protocolVersion.get(), clientAcceptedVersions, serverAcceptedVersions);
        CHANNELS.add(channel);
        return channel;
    }
}
