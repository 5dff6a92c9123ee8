// Stand-in for the host's EntityRendererProvider: (to be filled).
package net.minecraft.client.renderer.entity;

public interface EntityRendererProvider<T extends net.minecraft.world.entity.Entity> {
}
