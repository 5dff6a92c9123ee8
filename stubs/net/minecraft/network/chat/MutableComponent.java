// Stand-in for the host's MutableComponent: a literal or translatable text with formatting and appended siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;
    private final List<ChatFormatting> formatting = new ArrayList<>();
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, boolean translatable) { this.text = text; this.translatable = translatable; }

    public boolean isTranslatable() { return translatable; }

    /** The literal text, or the translation key. */
    public String getRawText() { return text; }

    public List<ChatFormatting> getFormatting() { return Collections.unmodifiableList(formatting); }

    @Override public List<Component> getSiblings() { return Collections.unmodifiableList(siblings); }

    public MutableComponent withStyle(ChatFormatting... formats) { Collections.addAll(formatting, formats); return this; }

    public MutableComponent append(Component sibling) { siblings.add(sibling); return this; }
    public MutableComponent append(String literal) { return append(Component.literal(literal)); }

    @Override public String getString() {
        StringBuilder b = new StringBuilder(translatable ? LANGUAGE.getOrDefault(text, text) : text);
        for (Component c : siblings) b.append(c.getString());
        return b.toString();
    }

    public MutableComponent m_130940_(ChatFormatting format) { return withStyle(format); }

    @Override public String toString() { return getString(); }
}
