// Stand-in for the host's ChatFormatting: the text colours the mod uses, with their § code.
package net.minecraft;

/**
 * Holds only five of the host's formats.
 */
public enum ChatFormatting {
    DARK_GREEN('2'),
    GREEN('a'),
    AQUA('b'),
    RED('c'),
    YELLOW('e');

    private final char code;

    ChatFormatting(char code) { this.code = code; }

    @Override public String toString() { return "\u00a7" + code; }
}
