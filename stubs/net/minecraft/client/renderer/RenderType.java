// Stand-in for the host's RenderType: a named draw layer that keeps the texture it samples.
package net.minecraft.client.renderer;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private static final ResourceLocation BLOCK_ATLAS = new ResourceLocation("minecraft", "textures/atlas/blocks.png");
    private static final RenderType SOLID = new RenderType("solid", BLOCK_ATLAS);
    private static final RenderType CUTOUT = new RenderType("cutout", BLOCK_ATLAS);

    private final String name;
    private final ResourceLocation texture;

    protected RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    public static RenderType solid() {
        return SOLID;
    }

    public static RenderType m_110463_() {
        return CUTOUT;
    }

    /**
     * Each factory call builds a new instance, while the game caches one per texture; equals and
     * hashCode on name and texture let copies match as map keys.
     */
    public static RenderType m_110458_(ResourceLocation texture) {
        return new RenderType("entity_translucent", texture);
    }

    public static RenderType m_110446_(ResourceLocation texture) {
        return new RenderType("entity_cutout_no_cull", texture);
    }

    public static RenderType entitySolid(ResourceLocation texture) {
        return new RenderType("entity_solid", texture);
    }

    public static RenderType armorCutoutNoCull(ResourceLocation texture) {
        return new RenderType("armor_cutout_no_cull", texture);
    }

    public String name() {
        return name;
    }

    // Null for layers that sample no texture.
    public ResourceLocation texture() {
        return texture;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RenderType other && name.equals(other.name) && Objects.equals(texture, other.texture);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, texture);
    }

    @Override
    public String toString() {
        return name + "[" + texture + "]";
    }
}
