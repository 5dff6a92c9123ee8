// Stand-in for the host's Dist: physical side; this host is a client.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
