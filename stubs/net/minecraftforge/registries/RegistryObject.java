// Stand-in for the host's RegistryObject: (to be filled).
package net.minecraftforge.registries;

public class RegistryObject<T> implements java.util.function.Supplier<T> {
}
