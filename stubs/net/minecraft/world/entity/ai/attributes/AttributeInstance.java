// Stand-in for the host's AttributeInstance: (to be filled).
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
}
