// Stand-in for the host's ChatFormatting: (to be filled).
package net.minecraft;

public enum ChatFormatting {
}
