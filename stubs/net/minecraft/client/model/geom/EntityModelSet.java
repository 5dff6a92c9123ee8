// Stand-in for the host's EntityModelSet: only passed along to renderers; models are built in code here.
package net.minecraft.client.model.geom;

/**
 * Holds no layers, unlike the public class, which bakes model layers.
 */
public class EntityModelSet {
}
