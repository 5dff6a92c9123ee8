// Stand-in for the host's MutableComponent: a literal or translatable text (its formatting is not kept).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;

    MutableComponent(String text, boolean translatable) { this.text = text; this.translatable = translatable; }

    public MutableComponent withStyle(ChatFormatting... formats) { return this; }

    @Override public String getString() {
        return translatable ? LANGUAGE.getOrDefault(text, text) : text;
    }

    public MutableComponent m_130940_(ChatFormatting format) { return withStyle(format); }

    @Override public String toString() { return getString(); }
}
