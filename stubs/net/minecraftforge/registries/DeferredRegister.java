// Stand-in for the host's DeferredRegister: (to be filled).
package net.minecraftforge.registries;

public class DeferredRegister<T> {
}
