// Stand-in for the host's IClientItemExtensions: (to be filled).
package net.minecraftforge.client.extensions.common;

public interface IClientItemExtensions {
}
