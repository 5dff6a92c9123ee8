// Stand-in for the host's AttributeMap: (to be filled).
package net.minecraft.world.entity.ai.attributes;

public class AttributeMap {
}
