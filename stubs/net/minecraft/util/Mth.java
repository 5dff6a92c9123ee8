// Stand-in for the host's Mth: (to be filled).
package net.minecraft.util;

public class Mth {
}
