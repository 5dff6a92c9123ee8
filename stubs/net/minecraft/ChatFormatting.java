// Stand-in for the host's ChatFormatting: the text colours the mod uses, with their § code and RGB value.
package net.minecraft;

public enum ChatFormatting {
    DARK_GREEN('2', 0x00AA00),
    GREEN('a', 0x55FF55),
    AQUA('b', 0x55FFFF),
    RED('c', 0xFF5555),
    YELLOW('e', 0xFFFF55);

    private final char code;
    private final int color;

    ChatFormatting(char code, int color) { this.code = code; this.color = color; }

    public char getChar() { return code; }
    public Integer getColor() { return color; }
    public boolean isColor() { return true; }

    @Override public String toString() { return "\u00a7" + code; }
}
