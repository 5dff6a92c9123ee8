// Stand-in for the host's Attribute: (to be filled).
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
}
