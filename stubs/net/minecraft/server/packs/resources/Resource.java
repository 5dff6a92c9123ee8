// Stand-in for the host's Resource: (to be filled).
package net.minecraft.server.packs.resources;

public class Resource {
}
