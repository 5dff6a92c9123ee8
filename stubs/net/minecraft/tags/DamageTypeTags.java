// Stand-in for the host's DamageTypeTags: (to be filled).
package net.minecraft.tags;

public class DamageTypeTags {
}
