// Stand-in for the host's Minecraft: the client singleton holding the client level, local player, open screen and render helpers.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureManager;

public class Minecraft {
    private static Minecraft instance;

    // Set by the host: the client's level and the local player in it (null until a world is joined).
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    // The open screen, or null.
    public Screen f_91080_;
    // Scaled GUI size that screens are laid out in.
    public int guiWidth = 427;
    public int guiHeight = 240;
    public final Font font = new Font();
    private final TextureManager textureManager = new TextureManager();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final ItemRenderer itemRenderer = new ItemRenderer();

    public static Minecraft m_91087_() {
        // This stub creates the instance on the first call; in the host, the running client sets
        // it at startup.
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    // Closes the old screen (removed()) and lays the new one out at the GUI size.
    public void m_91152_(Screen screen) {
        Screen old = f_91080_;
        // Setting the same screen again skips removed() here, but the host calls it on any screen
        // that is open.
        if (old != null && old != screen) old.removed();
        f_91080_ = screen;
        if (screen != null) screen.init(this, guiWidth, guiHeight);
    }

    public TextureManager m_91097_() {
        return textureManager;
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    public BlockRenderDispatcher m_91289_() {
        return blockRenderer;
    }

    public BlockEntityRenderDispatcher m_167982_() {
        return blockEntityRenderDispatcher;
    }

    public EntityModelSet m_167973_() {
        return entityModels;
    }

    public ItemRenderer getItemRenderer() {
        return itemRenderer;
    }

    // The context entity renderers are built with.
    public EntityRendererProvider.Context entityRendererContext() {
        return new EntityRendererProvider.Context(entityModels, itemRenderer, font);
    }
}
