// Stand-in for the host's TextureManager: records registered textures by location; re-registering replaces and closes the old one.
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, DynamicTexture> textures = new LinkedHashMap<>();

    /**
     * Only DynamicTexture is accepted here; the host takes any AbstractTexture.
     */
    public void m_118495_(ResourceLocation location, DynamicTexture texture) {
        DynamicTexture old = textures.put(location, texture);
        if (old != null && old != texture) old.close();
    }
}
