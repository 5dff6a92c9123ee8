// Stand-in for the host's AttributeModifier: (to be filled).
package net.minecraft.world.entity.ai.attributes;

public class AttributeModifier {
}
