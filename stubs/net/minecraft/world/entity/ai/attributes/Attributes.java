// Stand-in for the host's Attributes: (to be filled).
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
}
