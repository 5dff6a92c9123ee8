// Stand-in for the host's Font: text widths in GUI pixels (6 per glyph, narrower for thin glyphs, colour codes free).
package net.minecraft.client.gui;

public class Font {
    public int m_92895_(String text) {
        if (text == null) return 0;
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7' && i + 1 < text.length()) {
                // A formatting code and its letter take no space.
                i++;
                continue;
            }
            width += glyphWidth(c);
        }
        return width;
    }

    // Advance including the one-pixel gap after the glyph.
    private static int glyphWidth(char c) {
        if ("!',.:;i|".indexOf(c) >= 0) return 2;
        if ("`l".indexOf(c) >= 0) return 3;
        if (" It[]".indexOf(c) >= 0) return 4;
        if ("\"()*<>fk{}".indexOf(c) >= 0) return 5;
        return 6;
    }
}
