// Stand-in for the host's GuiGraphics: records fills, text, items and tooltips drawn on screen; items go to their custom renderers.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public record Fill(int x1, int y1, int x2, int y2, int color) {}
    public record Text(String text, int x, int y, int color, boolean shadow) {}
    public record Item(ItemStack stack, int x, int y) {}
    public record Tooltip(ItemStack stack, int x, int y) {}

    private final Minecraft minecraft;
    private final MultiBufferSource.BufferSource bufferSource;
    private final PoseStack pose = new PoseStack();
    public final List<Fill> fills = new ArrayList<>();
    public final List<Text> texts = new ArrayList<>();
    public final List<Item> items = new ArrayList<>();
    public final List<Tooltip> tooltips = new ArrayList<>();

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
        this.minecraft = minecraft;
        this.bufferSource = bufferSource;
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public MultiBufferSource.BufferSource bufferSource() {
        return bufferSource;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        // Only records the rectangle with its corners put in order; the host's GuiGraphics also
        // draws the filled rectangle.
        fills.add(new Fill(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), color));
    }

    // Returns the x just past the text (one more with a shadow).
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        if (text == null) return 0;
        texts.add(new Text(text, x, y, color, shadow));
        return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }

    // A 16x16 item slot at (x, y): custom renderers draw into the buffer source in GUI context.
    public void m_280480_(ItemStack stack, int x, int y) {
        if (stack.m_41619_()) return;
        items.add(new Item(stack, x, y));
        pose.m_85836_();
        pose.m_252880_(x + 8, y + 8, 150);
        pose.m_85841_(16.0f, -16.0f, 16.0f);
        minecraft.getItemRenderer().renderStatic(stack, ItemDisplayContext.GUI, LevelRenderer.FULL_BRIGHT, OverlayTexture.f_118083_, pose, bufferSource);
        pose.m_85849_();
        bufferSource.m_109911_();
    }

    /**
     * Only records the stack and mouse position and ignores the font; the host's GuiGraphics draws
     * the stack's tooltip near the mouse.
     */
    public void m_280153_(Font font, ItemStack stack, int mouseX, int mouseY) {
        tooltips.add(new Tooltip(stack, mouseX, mouseY));
    }
}
